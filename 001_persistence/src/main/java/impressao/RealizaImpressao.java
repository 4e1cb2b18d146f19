/*
 * Writes a coupon directly to a local port. Placeholder tags are first turned into digits and line
 * breaks, then the text is sent with trailing line feeds and a closing control sequence.
 */
package impressao;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.UnknownHostException;

import javax.swing.JOptionPane;

import parametros.ParametrosImpressao;

public class RealizaImpressao extends ParametrosImpressao {

	public String impressaoLocalSerial(String porta_comunicacao, String imagem_cupom) throws UnknownHostException, IOException {

		PrintStream ps = null;
		imagem_cupom = imagem_cupom.replace("", "");
		imagem_cupom = imagem_cupom.replace("", "");
		// <UM> becomes "1", and <ZERO> and <LINEFEED> are replaced the same way.
		imagem_cupom = imagem_cupom.replace("<UM>", "1");
		imagem_cupom = imagem_cupom.replace("<ZERO>", "0"); //zero
		imagem_cupom = imagem_cupom.replace("<LINEFEED>", "\n"); //saltoLinha

		try {
			// The port name gets a colon appended, so callers pass it without one.
			ps = new PrintStream(new FileOutputStream(porta_comunicacao + ":"));

			//Impressao propriamente dita
			ps.print(imagem_cupom + '\n' + '\n' + "" + '\n' + '\n' + '\n' + '\n' + (char) 27 + 'm');

			ps.close(); //Feche a stream ACIMA so sera impresso :)
		} catch (Exception e) {
			System.out.println("Erro: " + e.getMessage());
			e.printStackTrace();
		}
		return "";
	}

	public static void main(String[] args) {
		// Shows the missing-configuration error dialog and does nothing else.
		JOptionPane.showMessageDialog(null,"Arquivo ProdesysSpool.ini não encontrado.","Falha na impressão",JOptionPane.ERROR_MESSAGE);
	}
}
