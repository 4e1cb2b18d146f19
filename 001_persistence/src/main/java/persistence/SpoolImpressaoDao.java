package persistence;

import entity.Impressora;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import log.WriteLog;

import verifica.VerificaImpressora;

public class SpoolImpressaoDao extends Dao {
    
    String msg;
    
    /**
     * cd_empresa and id_terminal are pipe-separated lists, and every terminal is queried for every
     * company: "1|2" and "A|B" give four queries.
     */
    public void verificaImpressao(String cd_empresa, String id_terminal, String ServidorDB) {

        try {                
            
            //DIVISÃO DAS EMPRESAS E TERMINAIS RESPECTIVAMENTE//
            String Empresas[] = cd_empresa.split("\\|", 0);
            String Terminal[] = id_terminal.split("\\|", 0);
            
            //LAÇO PARA VALIDAR TODAS AS EMPRESAS SALVAS NO SPOOLER//
            for ( int i_loop = 0; i_loop < Empresas.length; i_loop++){
                
                // A non-numeric company entry throws here and ends the whole run in the catch
                // below.
                int cod_empresa = Integer.parseInt(Empresas[i_loop]);
                String EmpresaSpooler = Empresas[i_loop];
                
                //CHAMA A FUNÇÃO PARA ABRIR A CONEXÃO COM O BANCO DE DADOS//
                abrirConexao(ServidorDB, EmpresaSpooler);
                // abrirConexao does not throw on a failed connection, so a null con means this
                // company is skipped.
                if (con == null) continue;

                //LAÇO PARA BUSCAR POR TODOS OS TERMINAIS SALVOS NO SPOOLER//
                for ( int i_loop_1 = 0; i_loop_1 < Terminal.length; i_loop_1++){

                    String IP_Terminal = Terminal[i_loop_1];
                    
                    //QUERY DE SELEÇÃO DOS CUPONS QUE SERÃO IMPRESSOS//
                    stmt = con.prepareStatement("SELECT recid, porta_comunicacao, imagem_cupom, url_qrcode, codigo_barras, fabricante, cd_empresa FROM SpoolImpressao WHERE cd_empresa=? AND id_terminal=? AND status_impressao=0 AND porta_comunicacao != ''");
                    //PASSAGEM DE PARÂMETRO PARA A QUERY//
                    stmt.setInt(1, cod_empresa);
                    stmt.setString(2, IP_Terminal);

                    rs = stmt.executeQuery();               
                    //LAÇO PARA MONTAR O OBJETO DE IMPRESSORA QUE ESTÁ SENDO VALIDADA//
                    while(rs.next()){
                        // Columns 2 to 6 are port, image, QR code URL, barcode and manufacturer;
                        // recid (column 1) is read later for the update.
                        Impressora i = new Impressora(rs.getString(2),rs.getString(3),rs.getString(4),rs.getString(5),rs.getString(6));                                               

                        //CHAMA A FUNÇÃO VERIFICA IMPRESSORA E VALIDA QUAL O FABRICANTE DA IMPRESSORA A SER REALIZADA A IMPRESSÃO//
                        msg = new VerificaImpressora().verificaFabricanteImpressora(i);   
                        
                        //VALIDA A EXECUÇÃO APÓS 'ERRO' OU 'OK'                        
                        String partes[] = msg.split(",");
                        // The result is expected as "ok" or "erro,<message>". Any other first part
                        // leaves the row at status 0, so it is selected again on the next run.
                        if(partes[0].equals("ok")){
                            //Caso o tipo de retorno seja 'ok'
                            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            String DataHoraAtual = dateFormat.format(new Date());                        
                            stmt = con.prepareStatement("UPDATE SpoolImpressao SET status_impressao=1, dthr_impressao=? WHERE recid=?");

                            stmt.setString(1, DataHoraAtual);
                            stmt.setInt(2, rs.getInt(1)); 

                            stmt.execute();                       
                        } else if(partes[0].equals("erro")){
                            //Caso o tipo de retorno seja 'erro'
                            stmt = con.prepareStatement("UPDATE SpoolImpressao SET status_impressao=9999, status_msg=? WHERE recid=?");  

                            // An "erro" result must have a comma after it, and only the text up to
                            // the next comma is stored.
                            stmt.setString(1, partes[1]);
                            stmt.setInt(2, rs.getInt(1)); 

                            stmt.execute();
                        }   
                                                
                    }                    
                }
                
                //FECHAR CONEXÃO APÓS IMPRESSÃO CONCLUÍDA COM UMA EMPRESA//
                fecharConexao();
            }            
            
        } catch (Exception e) {
            StringWriter errors = new StringWriter();
            e.printStackTrace(new PrintWriter(errors));
            new WriteLog().escreverTxt(e.getMessage(), errors.toString());
            e.printStackTrace();
        } finally {
                // Runs after an exception too, so the connection of the company being processed
                // gets closed.
                if(con != null){
                    try{
                        fecharConexao();
                    } catch(Exception ex){}
                }
                if(rs != null){
                    try{
                        rs.close();
                    } catch(Exception ex){}
                }
                if(stmt != null){
                    try{
                        stmt.close();
                    } catch(Exception ex){}
                }
        }        
    }
    
}
