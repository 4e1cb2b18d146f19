/*
 * Sends an Impressora's coupon text to the file or device named by its port. The coupon is first
 * cleaned of tags, then cut at the optional <QRCODE> and <CB> markers. Plain text pieces go out
 * through imprimeCupom, and the QR code and barcode are written in their place by qrCode and
 * codigoBarras. realizaImpressao opens the stream, hands it to the helpers, closes it in finally
 * and reports "ok" or "erro" with a message.
 */
package generico;

import entity.Impressora;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;

import log.WriteLog;

import parametros.ParametrosImpressao;

public class GenericoImpressao extends ParametrosImpressao {
	/**
	 * ps is opened by realizaImpressao and then passed explicitly to the helper instances, which
	 * never use their own fields.
	 */
	PrintStream ps;
	String msg;
	String msg_erro = "";
	String[] partesUm;
	String[] partesDois;

	/**
	 * Each text piece is followed by two blank lines, so the gaps appear around every embedded QR
	 * code or barcode.
	 */
	public void imprimeCupom(PrintStream ps, String partesCupom) {
		new WriteLog().escreverTxt("Parte cupom: \n", partesCupom);
		ps.print(partesCupom);
		ps.print("\n\n");
	}

	public void qrCode(PrintStream ps, Impressora imp) {
		System.out.println("QR CODE: "+ imp.getQrcode().equals("") + " - " + imp.getQrcode().equals(null));
		int tamanho;
		int tamI;
		int tamF;

		// The length sent counts the data plus the three header characters written below.
		tamanho = imp.getQrcode().length() + 3;
		// The length is split into a low byte and a high byte. For example, 300 characters give
		// 303, so tamI = 47 and tamF = 1.
		if (tamanho >= 256) {
			tamI = tamanho % 256;
			tamF = tamanho / 256;
		} else {
			tamI = tamanho;
			tamF = 0;
		}

		// Seleciona tipo de qrcode
		ps.write(tamI);
		ps.write(tamF);
		ps.print(""
				+ '1'
				+ 'P'
				+ '0'
		);

		// The QR content is printed character by character straight after the header.
		for (int i = 0; i < imp.getQrcode().length(); i++) {
			ps.print(imp.getQrcode().charAt(i));
		}
		ps.print("");
	}

	public void codigoBarras(PrintStream ps, Impressora imp) {
		System.out.println("CODIGO DE BARRAS: "+ imp.getCodigo_barras());
		// Seleciona código de barras
		ps.print((char) imp.getCodigo_barras().length());
		ps.print(imp.getCodigo_barras() + '\n' + '\n');
	}

	public String realizaImpressao(Impressora imp) {
		try {
			new WriteLog().escreverTxt("GenericoImpressao: ", "Porta de comunicação: " + imp.getPorta_comunicacao());
			new WriteLog().escreverTxt("GenericoImpressao: ", "Imagem cupom: " + imp.getImagem_cupom());
			System.out.println(imp.getImagem_cupom());
			ps = new PrintStream(new FileOutputStream(imp.getPorta_comunicacao()));
			// <b>, <c> and <e> tags are removed rather than translated, and <LF> becomes a real
			// newline before the text is split.
			if(imp.getImagem_cupom().contains("<b>")) {
				imp.setImagem_cupom(imp.getImagem_cupom().replace("<b>", ""));
				imp.setImagem_cupom(imp.getImagem_cupom().replace("</b>", ""));
			}
			if(imp.getImagem_cupom().contains("<c>")) {
				imp.setImagem_cupom(imp.getImagem_cupom().replace("<c>", ""));
				imp.setImagem_cupom(imp.getImagem_cupom().replace("</c>", ""));
			}
			if(imp.getImagem_cupom().contains("<e>")) {
				imp.setImagem_cupom(imp.getImagem_cupom().replace("<e>", ""));
				imp.setImagem_cupom(imp.getImagem_cupom().replace("</e>", ""));
			}
			if(imp.getImagem_cupom().contains("<LF>")) {
				imp.setImagem_cupom(imp.getImagem_cupom().replace("<LF>", "\n"));
			}

			// Splitting with limit -1 keeps empty trailing pieces, so a marker at the very end
			// still gives index 1.
			if(imp.getImagem_cupom().contains("<QRCODE>")) {
				partesUm = imp.getImagem_cupom().split("<QRCODE>", -1);
				// <CB> comes before <QRCODE>: text, barcode, text, QR code, then the rest.
				if(partesUm[0].contains("<CB>")) {
					System.out.println("2");
					partesDois = partesUm[0].split("<CB>", -1);
					new GenericoImpressao().imprimeCupom(ps, partesDois[0]);
					if (!imp.getCodigo_barras().equals("")) {
						new GenericoImpressao().codigoBarras(ps, imp);
					}
					new GenericoImpressao().imprimeCupom(ps, partesDois[1]);

					if (!imp.getQrcode().equals("")) {
						new GenericoImpressao().qrCode(ps, imp);
					}
					new GenericoImpressao().imprimeCupom(ps, partesUm[1]);
				}	else if(partesUm[1].contains("<CB>")) {
					partesDois = partesUm[1].split("<CB>", -1);
					new GenericoImpressao().imprimeCupom(ps, partesUm[0]);
					if (!imp.getQrcode().equals("")) {
						new GenericoImpressao().qrCode(ps, imp);
					}
					new GenericoImpressao().imprimeCupom(ps, partesDois[0]);
					if (!imp.getCodigo_barras().equals("")) {
						new GenericoImpressao().codigoBarras(ps, imp);
					}
					new GenericoImpressao().imprimeCupom(ps, partesDois[1]);
				} else {
					new GenericoImpressao().imprimeCupom(ps, partesUm[0]);
					if (!imp.getQrcode().equals("")) {
						new GenericoImpressao().qrCode(ps, imp);
					}
					new GenericoImpressao().imprimeCupom(ps, partesUm[1]);
				}
			} else if (imp.getImagem_cupom().contains("<CB>")) {
				System.out.println("5");
				partesUm = imp.getImagem_cupom().split("<CB>", -1);
				new GenericoImpressao().imprimeCupom(ps, partesUm[0]);
				if (imp.getCodigo_barras()!= null && !imp.getCodigo_barras().equals("")) {
					new GenericoImpressao().codigoBarras(ps, imp);
				}
				new GenericoImpressao().imprimeCupom(ps, partesUm[1]);
			} else {
				System.out.println("6");
				new GenericoImpressao().imprimeCupom(ps, imp.getImagem_cupom());
			}
			ps.print("");
			// PrintStream swallows IOExceptions, so checkError is the only way to see a failed
			// write. It is turned into an IOException here so the catch below records it.
			if (ps.checkError()) {
				throw new IOException("Falha na escrita na porta " + imp.getPorta_comunicacao());
			}
			msg = "ok";
		} catch (IOException e) {
			StringWriter errors = new StringWriter();
			e.printStackTrace(new PrintWriter(errors));
			new WriteLog().escreverTxt(e.getMessage(), errors.toString());


			System.out.println("Erro: " + e.getMessage());
			e.printStackTrace();
			msg = "erro";
			msg_erro = e.getMessage();
		} finally {
			if (ps != null) {
				ps.close();
			}
		}
		// On success msg_erro is still the initial empty string, so the result is "ok,". On
		// failure it is "erro," followed by the exception message.
		return msg + "," + msg_erro;
	}
}
