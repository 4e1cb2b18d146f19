/*
 * Holds one JDBC connection, statement and result set as package-visible fields shared with
 * subclasses; abrirConexao must run before a subclass uses con.
 */
package persistence;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class Dao {
	
	Connection con;
	PreparedStatement stmt;
	ResultSet rs;
	
	public void abrirConexao(String database, String empresa) throws Exception {
		
		Class.forName("com.mysql.jdbc.Driver");
		// The user name is a fixed prefix followed by the company code, and the password is read
		// from an environment variable.
		con = DriverManager.getConnection("jdbc:mysql://" + database + "/balanca_db",  "balanca_db" + empresa,  System.getenv("PROPRINT_SENHA_BD"));
		
	}

	public void fecharConexao() throws Exception {
		
		if(con != null && !con.isClosed()) {
			
			con.close();
			
		}
		
	}

}
