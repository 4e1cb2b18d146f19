-- Banco do spooler de balança (002_persistence) e o login da empresa 1.
CREATE DATABASE IF NOT EXISTS balanca_db;
USE balanca_db;

CREATE TABLE IF NOT EXISTS SpoolBalanca (
	recid INT AUTO_INCREMENT PRIMARY KEY,
	cd_empresa INT,
	id_terminal VARCHAR(50),
	dt_movimento DATE,
	status_pedido_leitura INT DEFAULT 0,
	leitura_efetuada VARCHAR(20),
	dthr_leitura DATETIME
);

CREATE USER IF NOT EXISTS 'balanca_db1'@'%' IDENTIFIED BY 'DB_PASSWORD_PLACEHOLDER';
GRANT SELECT, UPDATE ON balanca_db.SpoolBalanca TO 'balanca_db1'@'%';
