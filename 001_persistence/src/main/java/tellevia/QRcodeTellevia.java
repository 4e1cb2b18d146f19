/*
 * Standalone program that opens a serial port as a file and sends one QR code job: a separator
 * line, a header of command bytes, a two-byte length, the link text, and two closing bytes.
 */
package tellevia;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

import parametros.ParametrosImpressao;

public class QRcodeTellevia extends ParametrosImpressao {
	
	public static void main(String[] args) {
	    PrintStream out;
	    
	    try {
	        System.out.println("begin");
	        out = new PrintStream(new FileOutputStream("COM5"));
	
	        //QRCODE
	        String strLink  = "http://www.cupom-teste.example?TesteID=34dnd65mmdhf&PorCom=dmmf87324329n9823n9432797cb4912873nd7234dn3298";
						
			int iTam     = strLink.length();
						
			// Low byte of the length plus 2; for a 300-character link, 300 & 0xFF = 44, so 46 is
			// sent.
			int bMais    = (iTam & 0xFF) + 2;
	
			// High byte of the length, e.g. 300 >> 8 = 1.
			int bMenos   = (iTam >> 8);
			
	        out.print("-----------");


	        out.write(0x28);
	        
	        out.write(0x1B);
	        
	        out.write(0x81);
	                
	        // The length bytes go low first, then high.
	        out.write(bMais);
	        
	        out.write(bMenos);
	        
	        out.write(0x07);
	        
	        out.write(0x00);
	        
	        out.print(strLink );

	        out.write(0x28);
	        
	        out.write(0x88);
	        	
	        out.close();
	        System.out.println("end");
	    }
	    catch (IOException e) {
	        // A port that cannot be opened also ends up here; the error is only printed.
	        System.out.println("Erro: " + e.getMessage());
	        e.printStackTrace();
	    }
	}
    	    
}
