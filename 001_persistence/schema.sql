-- Banco do spooler de impressão (001_persistence) e o login da empresa 1.
CREATE DATABASE IF NOT EXISTS psdicomb_Spooler;
USE psdicomb_Spooler;

CREATE TABLE IF NOT EXISTS SpoolImpressao (
	recid INT AUTO_INCREMENT PRIMARY KEY,
	cd_empresa INT,
	id_terminal VARCHAR(50),
	porta_comunicacao VARCHAR(255),
	imagem_cupom TEXT,
	url_qrcode VARCHAR(1000),
	codigo_barras VARCHAR(100),
	fabricante VARCHAR(50),
	status_impressao INT DEFAULT 0,
	dthr_impressao DATETIME,
	status_msg VARCHAR(1000)
);

CREATE USER IF NOT EXISTS 'psdicomb_Spooler1'@'%' IDENTIFIED BY 'DB_PASSWORD_PLACEHOLDER';
GRANT SELECT, UPDATE ON psdicomb_Spooler.SpoolImpressao TO 'psdicomb_Spooler1'@'%';
