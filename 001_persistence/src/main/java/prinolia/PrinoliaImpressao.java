package prinolia;

import entity.Impressora;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;

import log.WriteLog;

import parametros.ParametrosImpressao;

public class PrinoliaImpressao extends ParametrosImpressao {
	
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
		
		qrCode += "&cHashQRCode=1";
		
		int tamanho = qrCode.length();
		tamanho = tamanho + 3;
		
		int tamI=0, tamF=0;
		if (tamanho > 255) {
			tamI = tamanho % 256;
			tamF = tamanho / 256;			
		}
		else
		{
			tamI = tamanho;
			tamF = 0;
		}	
		
		String QrCodeFormated = "";
		
		 QrCodeFormated = "\u001B\u0061\u0001";

		//comando 1
		QrCodeFormated += "\u001D\u006B\u0051";
		QrCodeFormated += "\u0001\n\b\u0001";
		
		ps.print(QrCodeFormated);
		ps.write(tamI);
		ps.write(tamF);		
		
		ps.print(qrCode);
		
		ps.print("\n");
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

			if(imp.getImagem_cupom().contains("<b>")){									
				imp.setImagem_cupom(imp.getImagem_cupom().replace("<b>", "\u001BE"));				
				imp.setImagem_cupom(imp.getImagem_cupom().replace("</b>", "\u001BF"));				
			}
			if(imp.getImagem_cupom().contains("<c>")){
				System.out.println("CONDENSANDO");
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
					new PrinoliaImpressao().imprimeCupom(ps, partesDois[0]);
					//cod barras
					if(!imp.getCodigo_barras().equals(""))
						new PrinoliaImpressao().codigoBarras(ps, imp.getCodigo_barras());
					//parte 2
					new PrinoliaImpressao().imprimeCupom(ps, partesDois[1]);
					//qrcode
					if(!imp.getQrcode().equals(""))
						new PrinoliaImpressao().qrCode(ps, imp.getQrcode());
					//parte3
					new PrinoliaImpressao().imprimeCupom(ps, partesUm[1]);
				}
				else if(partesUm[1].contains("<CB>")){
					partesDois = partesUm[1].split("<CB>", -1);					
					//parte1					
					new PrinoliaImpressao().imprimeCupom(ps, partesUm[0]);					
					//qrcode					
					if(!imp.getQrcode().equals(""))
						new PrinoliaImpressao().qrCode(ps, imp.getQrcode());
					//parte 2
					new PrinoliaImpressao().imprimeCupom(ps, partesDois[0]);
					//cod barras
					if(!imp.getCodigo_barras().equals(""))
						new PrinoliaImpressao().codigoBarras(ps, imp.getCodigo_barras());
					//parte 3
					new PrinoliaImpressao().imprimeCupom(ps, partesDois[1]);
				}
				else {					
					new PrinoliaImpressao().imprimeCupom(ps, partesUm[0]);
					//qrcode
					if(!imp.getQrcode().equals(""))
						new PrinoliaImpressao().qrCode(ps, imp.getQrcode());				
					
					new PrinoliaImpressao().imprimeCupom(ps, partesUm[1]);
				}
				
			}
			else{
				//cod barras
				if(imp.getImagem_cupom().contains("<CB>")){
					partesUm = imp.getImagem_cupom().split("<CB>", -1);	
					//parte 1					
					new PrinoliaImpressao().imprimeCupom(ps, partesUm[0]);
					//cod barras
					if(!imp.getCodigo_barras().equals(""))
						new PrinoliaImpressao().codigoBarras(ps, imp.getCodigo_barras());
					//parte2
					new PrinoliaImpressao().imprimeCupom(ps, partesUm[1]);
				}
				else{
					new PrinoliaImpressao().imprimeCupom(ps, imp.getImagem_cupom());				
				}
			}								
						
			msg = "ok";
			
			new PrinoliaImpressao().imprimeCupom(ps, "\n\n\u001Bm"); /*Corte Parcial*/
			if(ps.checkError())
				throw new IOException("Falha na escrita na porta " + imp.getPorta_comunicacao());
			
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
