/*
 * Opens and closes a MySQL connection that is kept in package-visible fields, which subclasses
 * such as SpoolImpressaoDao use for their statements and result sets. abrirConexao builds the user
 * name by appending the company code to a fixed prefix and reads the password from the
 * PROPRINT_SENHA_BD environment variable. If the connection fails it only logs, so callers must
 * check con for null before using it.
 */
package persistence;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import log.WriteLog;

public class Dao {   
    Connection con; 
    PreparedStatement stmt; 
    ResultSet rs;    
    
    //CONEXÃO COM O BANCO DE DADOS
    public void abrirConexao(String database, String empresa) throws ClassNotFoundException, Exception {
        //Carregando o JDBC Driver padrão
        Class.forName("com.mysql.cj.jdbc.Driver"); 
        //Configurando a nossa conexão com um banco de dados//
        con = null;
        // Any connection error is caught here and not rethrown, so con stays null.
        try{
            new WriteLog().escreverTxt("TryDao","Abrindo conexão");                        
            con = DriverManager.getConnection(
                    "jdbc:mysql://"+database+"/psdicomb_Spooler",
                    "psdicomb_Spooler"+empresa, System.getenv("PROPRINT_SENHA_BD")
            );
        } catch(Exception e){
            StringWriter errors = new StringWriter();
            e.printStackTrace(new PrintWriter(errors));
            new WriteLog().escreverTxt("CatchDao","Erro: Não foi possível verificar impressão a ser realizada.");
            new WriteLog().escreverTxt(e.getMessage(), errors.toString());
        }
    }
    
    //FINALIZAR CONEXÃO COM O BANCO DE DADOS
    public void fecharConexao() throws Exception{
        
        // The null check covers a failed open, and the isClosed check makes a second call
        // harmless.
        if((con != null) && (!con.isClosed())){
            con.close();
        }
        
    }
}
