/*
 * Prints a receipt to a printer by writing to the path held in the Impressora's communication
 * port, opened as a file. realizaImpressao strips the b, c and e tag pairs and turns <LF> into
 * newlines. It then splits the text at <QRCODE> and <CB> and prints the pieces through
 * imprimeCupom, with qrCode and codigoBarras reading their data straight from the Impressora
 * between pieces. Each helper runs on a new instance and writes to the stream it is given, while
 * the fields serve realizaImpressao. main runs one sample receipt through this path.
 */
package lorrirex;

import entity.Impressora;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;

import log.WriteLog;

import parametros.ParametrosImpressao;

public class LorrirexImpressao extends ParametrosImpressao {

    PrintStream ps;
    String msg, msg_erro = "";
    String[] partesUm;
    String[] partesDois;

    /**
     * Two newlines follow each piece, so the pieces and codes are separated by blank lines.
     */
    public void imprimeCupom(PrintStream ps, String partesCupom) {
        ps.print(partesCupom);
        ps.print("\n\n");
    }

    /**
     * The QR data is read from imp on every use and is not changed, so the length header counts
     * exactly the stored string.
     */
    public void qrCode(PrintStream ps, Impressora imp) {
        System.out.println("QR CODE: " + imp.getQrcode().equals("") + " - " + imp.getQrcode().equals(null));
        int tamI, tamF;
        // The three extra bytes are the '1', 'P', '0' header characters; for example, 300 data
        // characters give 303, so tamI is 47 and tamF is 1, while 100 characters give 103 and 0.
        int tamanho = imp.getQrcode().length() + 3;
        if (tamanho >= 256) {
            tamI = tamanho % 256;
            tamF = tamanho / 256;
        } else {
            tamI = tamanho;
            tamF = 0;
        }

        // cabecalho do QR Code: tamanho (byte baixo, byte alto) seguido de '1', 'P', '0'
        ps.write(tamI);
        ps.write(tamF);
        ps.print("" + '\u0031' + '\u0050' + '\u0030');

        // Characters are printed one by one through print(char), which uses the stream's default
        // charset.
        for (int i = 0; i < imp.getQrcode().length(); i++) {
            ps.print(imp.getQrcode().charAt(i));
        }

        ps.print("");
    }

    public void codigoBarras(PrintStream ps, Impressora imp) {
        System.out.println("CODIGO DE BARRAS: " + imp.getCodigo_barras());
        // A one-character count precedes the data, for example a char of value 8 for an 8-digit
        // code, and the data and the two newlines go out in a single print.
        ps.print((char) imp.getCodigo_barras().length());
        ps.print(imp.getCodigo_barras() + "\n\n");
    }

    public String realizaImpressao(Impressora imp) {
        try {
            // An unopenable port path raises an IOException here, which makes the call return
            // "erro," followed by the message.
            ps = new PrintStream(new FileOutputStream(imp.getPorta_comunicacao()));

            // Tira o primeiro delimitador ""
            if (imp.getImagem_cupom().contains("<b>")) {
                // Only the tag text is removed; the closing tag is removed only if the opening tag
                // was found.
                imp.setImagem_cupom(imp.getImagem_cupom().replace("<b>", ""));
                imp.setImagem_cupom(imp.getImagem_cupom().replace("</b>", ""));
            }

            // Tira o primeiro delimitador ""
            if (imp.getImagem_cupom().contains("<c>")) {
                imp.setImagem_cupom(imp.getImagem_cupom().replace("<c>", ""));
                imp.setImagem_cupom(imp.getImagem_cupom().replace("</c>", ""));
            }

            // Tira o primeiro delimitador ""
            if (imp.getImagem_cupom().contains("<e>")) {
                imp.setImagem_cupom(imp.getImagem_cupom().replace("<e>", ""));
                imp.setImagem_cupom(imp.getImagem_cupom().replace("</e>", ""));
            }

            if (imp.getImagem_cupom().contains("<LF>")) {
                imp.setImagem_cupom(imp.getImagem_cupom().replace("<LF>", "\n"));
            }

            if (imp.getImagem_cupom().contains("<QRCODE>")) {
                // A limit of -1 keeps an empty trailing piece when the marker ends the text;
                // pieces beyond the second are not printed.
                partesUm = imp.getImagem_cupom().split("<QRCODE>", -1);
                // QRCODE tanto FINAL como INICIAL
                if (partesUm[0].contains("<CB>")) {
                    System.out.println("2");
                    partesDois = partesUm[0].split("<CB>", -1);
                    new LorrirexImpressao().imprimeCupom(ps, partesDois[0]);
                    if (!imp.getCodigo_barras().equals("")) {
                        new LorrirexImpressao().codigoBarras(ps, imp);
                    }
                    new LorrirexImpressao().imprimeCupom(ps, partesDois[1]);
                    if (!imp.getQrcode().equals("")) {
                        new LorrirexImpressao().qrCode(ps, imp);
                    }
                    new LorrirexImpressao().imprimeCupom(ps, partesUm[1]);
                } else if (partesUm[1].contains("<CB>")) {
                    // codigo de barras tanto FINAL como INICIAL
                    partesDois = partesUm[1].split("<CB>", -1);
                    new LorrirexImpressao().imprimeCupom(ps, partesUm[0]);
                    if (!imp.getQrcode().equals("")) {
                        new LorrirexImpressao().qrCode(ps, imp);
                    }
                    new LorrirexImpressao().imprimeCupom(ps, partesDois[0]);
                    if (!imp.getCodigo_barras().equals("")) {
                        new LorrirexImpressao().codigoBarras(ps, imp);
                    }
                    new LorrirexImpressao().imprimeCupom(ps, partesDois[1]);
                } else {
                    // QRCODE presende no cupom no MEIO
                    new LorrirexImpressao().imprimeCupom(ps, partesUm[0]);
                    if (!imp.getQrcode().equals("")) {
                        new LorrirexImpressao().qrCode(ps, imp);
                    }
                    new LorrirexImpressao().imprimeCupom(ps, partesUm[1]);
                }
            } else if (imp.getImagem_cupom().contains("<CB>")) {
                System.out.println("5");
                // codigo de barras
                partesUm = imp.getImagem_cupom().split("<CB>", -1);
                new LorrirexImpressao().imprimeCupom(ps, partesUm[0]);
                // In this branch a null bar code is also treated as absent.
                if (imp.getCodigo_barras() != null && !imp.getCodigo_barras().equals("")) {
                    new LorrirexImpressao().codigoBarras(ps, imp);
                }
                new LorrirexImpressao().imprimeCupom(ps, partesUm[1]);
            } else {
                System.out.println("6");
                // imprime apenas o cupom sem QRCode ou codigo de barras
                new LorrirexImpressao().imprimeCupom(ps, imp.getImagem_cupom());
            }
            ps.print("");
            // checkError flushes the stream and reports write failures that PrintStream would
            // otherwise hide, and the failure is turned into an IOException so it is logged like
            // the others.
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
                // The stream is closed on success and on failure alike.
                ps.close();
            }
        }

        return msg + ","+msg_erro;
    }

    /**
     * The sample text has <QRCODE><CB> next to each other, so it takes the branch where
     * partesUm[1] holds <CB>; partesDois[0] is then empty and adds only a blank line between the
     * two code positions.
     */
    public static void main(String[] args) {
        new LorrirexImpressao().realizaImpressao(new Impressora("//printhost.example/Lorrirex", "------------------------------------------------"
                + "<b>               Empresa Modelo                   </b>"
                + "------------------------------------------------"
                + "         TESTE DE IMPRESSAO UTILIZANDO SPOOLER  "
                + "<c>--------------------------------------------------------------"
                + "  Conta: 999 - 99 Pessoas                        Periodo: 99/99/9999 \u00e0"
                + "s 99:99:99                                                               </c><QRCODE><CB>------------------------------------------------"
                + "<b>            N\u00e3o possui valor fiscal                              AGUARDE A EMISSAO DA NFC-E           "
                + "</b>------------------------------------------", "", "", ""));
    }
}
