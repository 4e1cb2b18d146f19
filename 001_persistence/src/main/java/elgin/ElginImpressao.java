/*
 * Sends a receipt to a printer by writing raw text and bytes to the path held in the Impressora's
 * communication port, opened as a file. realizaImpressao first strips the b, c and e tag pairs and
 * turns <LF> into newlines. It then splits the receipt at the <QRCODE> and <CB> markers and prints
 * each piece through imprimeCupom, inserting the QR code or bar code data from the Impressora
 * between the pieces. The helper methods write only to the PrintStream passed in and are each
 * called on a new instance, while the fields hold state for realizaImpressao alone. The result is
 * msg and msg_erro joined by a comma.
 */
package elgin;

import entity.Impressora;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;

import log.WriteLog;

import parametros.ParametrosImpressao;

public class ElginImpressao extends ParametrosImpressao {

    PrintStream ps;
    /**
     * msg_erro starts empty and is set only in the catch block, so a successful run returns "ok,".
     */
    String msg, msg_erro = "";
    String[] partesUm;
    String[] partesDois;

    /**
     * Each printed piece is followed by two newlines, so the split receipt pieces and the codes
     * between them are separated by a blank line.
     */
    public void imprimeCupom(PrintStream ps, String partesCupom) {
        ps.print(partesCupom);
        ps.print("\n\n");
    }

    public void qrCode(PrintStream ps, String qrCode) {
        // The suffix is appended before the length is taken, so the header counts it as part of
        // the QR data.
        qrCode+="&cHashQRCode=1";
        int tamI, tamF;
        // The length covers the data plus the three header characters '1', 'P', '0' and is split
        // into a low and a high byte; for example, 283 input characters become 297 with the
        // suffix, so tamanho is 300, tamI is 44 and tamF is 1.
        int tamanho = qrCode.length() + 3;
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
        // Characters go out one at a time through print(char), so they are encoded with the
        // stream's default charset.
        for (int i = 0; i < qrCode.length(); i++) {
            ps.print(qrCode.charAt(i));
        }
        ps.print("");
        ps.print("\n\n");
    }

    public void qrCodeOriginal(PrintStream ps, String qrCode) {
        int tamI, tamF;
        int tamanho = qrCode.length() + 3;
        if (tamanho >= 256) {
            tamI = tamanho - 256;
            tamF = tamanho / 256;
        } else {
            tamI = tamanho;
            tamF = 0;
        }
        tamI = 0;
        tamF = 1;
        ps.print("" + (char) tamI + (char) tamF + '\u0031' + '\u0050' + '\u0030');
        for (int i = 0; i < qrCode.length(); i++) {
            ps.print(qrCode.charAt(i));
        }
        ps.print("");
    }

    public void codigoBarras(PrintStream ps, String codigoBarras) {
        ps.print("");
        ps.print("");
        ps.print("");
        ps.print("");
        ps.print("");
        // The bar code length goes out as a single character ahead of the digits, for example a
        // char of value 13 for a 13-digit code.
        int tamanho = codigoBarras.length();
        ps.print((char) tamanho);
        ps.print(codigoBarras);
        ps.print("\n\n");
    }

    public String realizaImpressao(Impressora imp) {
        try {
            // If the port path cannot be opened, FileOutputStream throws an IOException, which is
            // caught below, and the call then returns "erro," followed by the message.
            ps = new PrintStream(new FileOutputStream(imp.getPorta_comunicacao()));
            ps.print("");

            new ElginImpressao().imprimeCupom(ps, "");

            // Tira o primeiro delimitador ""
            if (imp.getImagem_cupom().contains("<b>")) {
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

            // Line breaks are replaced before any splitting, so every printed piece already holds
            // real newlines.
            if (imp.getImagem_cupom().contains("<LF>")) {
                imp.setImagem_cupom(imp.getImagem_cupom().replace("<LF>", "\n"));
            }

            if (imp.getImagem_cupom().contains("<QRCODE>")) {
                // A limit of -1 keeps trailing empty pieces, so a marker at the very end still
                // yields partesUm[1]; pieces after the second are not printed.
                partesUm = imp.getImagem_cupom().split("<QRCODE>", -1);
                System.out.println("Partesum[0]: " + partesUm[0] + "\nPartesum[1]: " + partesUm[1]);
                // QRCODE tanto FINAL como INICIAL
                if (partesUm[0].contains("<CB>")) {
                    partesDois = partesUm[0].split("<CB>", -1);
                    new ElginImpressao().imprimeCupom(ps, partesDois[0]);
                    if (!imp.getCodigo_barras().equals("")) {
                        new ElginImpressao().codigoBarras(ps, imp.getCodigo_barras());
                    }
                    new ElginImpressao().imprimeCupom(ps, partesDois[1]);
                    if (!imp.getQrcode().equals("")) {
                        new ElginImpressao().qrCode(ps, imp.getQrcode());
                    }
                    new ElginImpressao().imprimeCupom(ps, partesUm[1]);
                } // codigo de barras tanto FINAL como INICIAL
                else if (partesUm[1].contains("<CB>")) {
                    partesDois = partesUm[1].split("<CB>", -1);
                    new ElginImpressao().imprimeCupom(ps, partesUm[0]);
                    if (!imp.getQrcode().equals("")) {
                        new ElginImpressao().qrCode(ps, imp.getQrcode());
                    }
                    new ElginImpressao().imprimeCupom(ps, partesDois[0]);
                    if (!imp.getCodigo_barras().equals("")) {
                        new ElginImpressao().codigoBarras(ps, imp.getCodigo_barras());
                    }
                    new ElginImpressao().imprimeCupom(ps, partesDois[1]);
                } // QRCODE presende no cupom no MEIO
                else {
                    // When a code field is empty, its code is skipped, but the pieces around the
                    // marker are still printed.
                    new ElginImpressao().imprimeCupom(ps, partesUm[0]);
                    if (!imp.getQrcode().equals("")) {
                        new ElginImpressao().qrCode(ps, imp.getQrcode());
                    }
                    new ElginImpressao().imprimeCupom(ps, partesUm[1]);
                }
            } // codigo de barras
            else if (imp.getImagem_cupom().contains("<CB>")) {
                // Only a bar code marker is present, so "A<CB>B" prints A, the bar code, then B.
                partesUm = imp.getImagem_cupom().split("<CB>", -1);
                new ElginImpressao().imprimeCupom(ps, partesUm[0]);
                if (!imp.getCodigo_barras().equals("")) {
                    new ElginImpressao().codigoBarras(ps, imp.getCodigo_barras());
                }
                new ElginImpressao().imprimeCupom(ps, partesUm[1]);
            } // imprime apenas o cupom sem QRCode ou codigo de barras
            else {
                new ElginImpressao().imprimeCupom(ps, imp.getImagem_cupom());
            }

            new ElginImpressao().imprimeCupom(ps, "");
            // PrintStream hides write errors, so checkError flushes the stream and reports them,
            // and the failure is rethrown so that it takes the same logging path.
            if (ps.checkError()) {
                throw new IOException("Falha na escrita na porta " + imp.getPorta_comunicacao());
            }
            msg = "ok";
        } catch (IOException e) {
            // The stack trace is turned into text so that WriteLog can store it next to the
            // message.
            StringWriter errors = new StringWriter();
            e.printStackTrace(new PrintWriter(errors));
            new WriteLog().escreverTxt(e.getMessage(), errors.toString());
            System.out.println("Erro: " + e.getMessage());
            e.printStackTrace();
            msg = "erro";
            msg_erro = e.getMessage();
        } finally {
            // The stream is closed whether printing succeeds or fails.
            if (ps != null) {
                ps.close();
            }
        }

        return msg + "," + msg_erro;
    }
}
