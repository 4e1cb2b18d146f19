/*
 * Writes a scale reading into the spool table: it finds the newest pending request for the company
 * and terminal dated today and marks it as read with the weight and the read time. Failures are
 * logged and swallowed, so callers never see a database error.
 */
package persistence;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import log.WriteLog;

public class BalancaDao extends Dao {
	
	public void arquivarPeso(String peso, String cd_empresa, String id_terminal)  {
		
		try {	
			
			String servidorBD = "spooler.example";
		    abrirConexao(servidorBD, cd_empresa);
		    
		    DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		    String dataFormatada = dateFormat.format(new Date());
		    System.out.println("data formatada: " + dataFormatada);
		    
		    DateFormat dateLeitura = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		    String dataLeitura = dateLeitura.format(new Date());
		    
		    // Only status 0 rows dated today qualify; ORDER BY recid DESC LIMIT 1 picks the
		    // highest recid, and with no match nothing is written.
		    stmt = con.prepareStatement("SELECT recid FROM SpoolBalanca WHERE cd_empresa=? AND id_terminal=? AND dt_movimento=? "
		    		+ "AND status_pedido_leitura=0 ORDER BY recid DESC LIMIT 1");
		    stmt.setString( 1, cd_empresa );
		    stmt.setString( 2, id_terminal );
		    stmt.setString( 3, dataFormatada );
		    new WriteLog().escreverTxt("BalancaDao.java", "Comando SQL: " + stmt);

		    rs = stmt.executeQuery();
		    if (rs.next()) {

		    	new WriteLog().escreverTxt("BalancaDao.java", "Encontrou pedido e vai atualizar o conteúdo o registro com o peso = " + peso);
		    	
		    	// Setting status to 1 drops the row out of the pending query, so later readings no
		    	// longer select it.
		    	stmt = con.prepareStatement("UPDATE SpoolBalanca SET status_pedido_leitura=1, leitura_efetuada=?, "
		    			+ "dthr_leitura=? WHERE recid=?");
		    	stmt.setString(1, peso);
		    	stmt.setString(2, dataLeitura);
		    	stmt.setInt(3, rs.getInt(1));
		    	stmt.execute();
		    	
		    }
		    
		    fecharConexao();
			
		} catch (Exception e) {
			
			StringWriter errors = new StringWriter();
			e.printStackTrace(new PrintWriter(errors));
			new WriteLog().escreverTxt(e.getMessage(), errors.toString());
			e.printStackTrace();
			
		} finally {
		
			// fecharConexao skips a connection that is already closed, so calling it again after
			// the try block does no harm.
			if (con != null) {
				try {
					fecharConexao();
				} catch (Exception e) {}
			}
			if (rs != null) {
				try {
					rs.close();
				} catch (Exception e) {}
			}
			if (stmt != null) {
				try {
					stmt.close();
				} catch (Exception e) {}
			}
		  
		 }

	}

}
