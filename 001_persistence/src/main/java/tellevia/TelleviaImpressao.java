package tellevia;

import entity.Impressora;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;

import log.WriteLog;

import parametros.ParametrosImpressao;

public class TelleviaImpressao extends ParametrosImpressao {
	
	PrintStream ps;
	String msg;
	String msg_erro = "";
	String[] partesUm;
	String[] partesDois;
	
	public void imprimeCupom(PrintStream ps, String partesCupom){
		ps.print(partesCupom);
		ps.print("\n\n");
	}
	
	public void qrCode(PrintStream ps, String qrCode){
		
		int tamanho = qrCode.length();
				
		int bMais    = ((tamanho + 2) & 0xFF);

		int bMenos   = ((tamanho + 2) >> 8);
		
		ps.print("\u001b\u006a\u0001");
		
        ps.write(0x1B);
        ps.write(0x81);
        
        ps.write(bMais);
        
        ps.write(bMenos);
        
        ps.write(0x03);
        
        ps.write(0x00);
        
        ps.print(qrCode);
        ps.print("\n\n");
        
        ps.print("\u001B\u006A\0");
	}
	
	
	public void codigoBarras(PrintStream ps, String codigoBarras){
		//centraliza a impressão no cupom
		ps.print("\u001B\u006A\u0001");				
        //inicio codigo de barras ITF
        //m=98
        ps.print("\u001B");
        ps.print("\142");
        //n tamanho da barra
        ps.print("\005");
        //t tipo de cod de barras
        ps.print("\002");
        //EXTRAS
        ps.print("\062");
        ps.print("\001");
        //codigo de barras
        ps.print(codigoBarras);       
        ps.print("\u001B\u006A\0");		
		ps.print("\n\n");			
	}
	
	public String realizaImpressao(Impressora imp){
		try {

			ps = new PrintStream(new FileOutputStream(
					imp.getPorta_comunicacao()));
			
			new TelleviaImpressao().imprimeCupom(ps, "\u001Bp");

			if(imp.getImagem_cupom().contains("<b>")){									
				imp.setImagem_cupom(imp.getImagem_cupom().replace("<b>", "\u001BE"));				
				imp.setImagem_cupom(imp.getImagem_cupom().replace("</b>", "\u001BF"));				
			}
			if(imp.getImagem_cupom().contains("<c>")){
				imp.setImagem_cupom(imp.getImagem_cupom().replace("<c>", "\u000F"));				
				imp.setImagem_cupom(imp.getImagem_cupom().replace("</c>", "\u0012"));				
			}
			if(imp.getImagem_cupom().contains("<e>")){
				imp.setImagem_cupom(imp.getImagem_cupom().replace("<e>", "\u000E"));				
				imp.setImagem_cupom(imp.getImagem_cupom().replace("</e>", "\u0014"));				
			}
			if(imp.getImagem_cupom().contains("<LF>")){				
				imp.setImagem_cupom(imp.getImagem_cupom().replace("<LF>", "\n"));				
			}								
			
			if(imp.getImagem_cupom().contains("<QRCODE>")){
								
				partesUm = imp.getImagem_cupom().split("<QRCODE>", -1);
				
				if(partesUm[0].contains("<CB>")){	
					
					partesDois = partesUm[0].split("<CB>", -1);
					//parte 1					
					new TelleviaImpressao().imprimeCupom(ps, partesDois[0]);
					//cod barras
					if(!imp.getCodigo_barras().equals(""))
						new TelleviaImpressao().codigoBarras(ps, imp.getCodigo_barras());
					//parte 2
					new TelleviaImpressao().imprimeCupom(ps, partesDois[1]);
					//qrcode
					if(!imp.getQrcode().equals(""))
						new TelleviaImpressao().qrCode(ps, imp.getQrcode());
					//parte3
					new TelleviaImpressao().imprimeCupom(ps, partesUm[1]);
				}
				else if(partesUm[1].contains("<CB>")){
					partesDois = partesUm[1].split("<CB>", -1);					
					//parte1					
					new TelleviaImpressao().imprimeCupom(ps, partesUm[0]);					
					//qrcode					
					if(!imp.getQrcode().equals(""))
						new TelleviaImpressao().qrCode(ps, imp.getQrcode());
					//parte 2
					new TelleviaImpressao().imprimeCupom(ps, partesDois[0]);
					//cod barras
					if(!imp.getCodigo_barras().equals(""))
						new TelleviaImpressao().codigoBarras(ps, imp.getCodigo_barras());
					//parte 3
					new TelleviaImpressao().imprimeCupom(ps, partesDois[1]);
				}
				else {					
					new TelleviaImpressao().imprimeCupom(ps, partesUm[0]);
					//qrcode
					if(!imp.getQrcode().equals(""))
						new TelleviaImpressao().qrCode(ps, imp.getQrcode());				
					
					new TelleviaImpressao().imprimeCupom(ps, partesUm[1]);
				}
				
			}
			else{
				//cod barras
				if(imp.getImagem_cupom().contains("<CB>")){
					partesUm = imp.getImagem_cupom().split("<CB>", -1);	
					//parte 1					
					new TelleviaImpressao().imprimeCupom(ps, partesUm[0]);
					//cod barras
					if(!imp.getCodigo_barras().equals(""))
						new TelleviaImpressao().codigoBarras(ps, imp.getCodigo_barras());
					//parte2
					new TelleviaImpressao().imprimeCupom(ps, partesUm[1]);
				}
				else{
					new TelleviaImpressao().imprimeCupom(ps, imp.getImagem_cupom());				
				}
			}											
			
			new TelleviaImpressao().imprimeCupom(ps, "\n\n\n\u001Bm");
			if(ps.checkError())
				throw new IOException("Falha na escrita na porta " + imp.getPorta_comunicacao());
			
			msg = "ok";
		} catch (IOException e) {

			StringWriter errors = new StringWriter();

			e.printStackTrace(new PrintWriter(errors));

			new WriteLog().escreverTxt(e.getMessage(), errors.toString());

			e.printStackTrace();
			msg = "erro";
			msg_erro = e.getMessage();
		}finally{
			if(ps!=null)
				ps.close();
		}
		
		return msg+","+msg_erro;
	}	
	
    	    
}
