/*
 * Runs the spooler end to end against the local MariaDB database psdicomb_Spooler. It writes the
 * ini that lists companies and terminals, seeds five SpoolImpressao rows, starts Main and polls
 * until the queue settles. It then checks each row's status and print time, the failure message
 * and the bytes written to the file ports. Last, it checks that nothing is printed again on the
 * next cycle.
 */
package main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.Scanner;

import org.junit.jupiter.api.Test;

public class MainTest {

	/**
	 * Runs one statement through the mariadb client without headers and with tab-separated rows,
	 * merging stderr into the read output so a failed exit shows the error text.
	 */
	static String sql(String comando) throws Exception {
		Process p = new ProcessBuilder("mariadb", "-N", "-B", "psdicomb_Spooler", "-e", comando).redirectErrorStream(true).start();
		Scanner saida = new Scanner(p.getInputStream(), "UTF-8").useDelimiter("\\A");
		String texto = saida.hasNext() ? saida.next().trim() : "";
		assertEquals(0, p.waitFor(), texto);
		return texto;
	}

	static String pedido(String terminal, String porta, String fabricante) {
		// Builds one VALUES tuple for company 1 with a coupon that mixes markup, CB and QRCODE
		// tokens, so each row exercises the barcode and QR code paths.
		return "(1,'" + terminal + "','" + porta + "','<b>LOJA</b><LF>item 1<CB>meio<QRCODE>fim','http://q.example/1','123456','" + fabricante + "')";
	}

	@Test
	public void imprimeOsCuponsPendentesDosTerminaisEMarcaCadaUm() throws Exception {
		new File("C:/ProPrint").mkdirs();
		FileWriter ini = new FileWriter("C:/ProPrint/ProdesysSpool.ini");
		// A empresa 9 não tem login no banco: as outras empresas são impressas assim mesmo
		ini.write("cd_empresa=9|1\nid_terminal=T1|T2\n");
		ini.close();
		// Ports are absolute paths inside the working directory, so the printed files can be read
		// back by their bare names.
		String pasta = new File(".").getCanonicalPath() + "/";
		sql("TRUNCATE SpoolImpressao; INSERT INTO SpoolImpressao "
				+ "(cd_empresa, id_terminal, porta_comunicacao, imagem_cupom, url_qrcode, codigo_barras, fabricante) VALUES "
				+ pedido("T1", pasta + "tellevia.prn", "Tellevia") + "," + pedido("T2", pasta + "prinolia.prn", "Prinolia") + ","
				+ pedido("T1", pasta + "elgin.prn", "Elgin") + "," + pedido("T2", pasta + "sem-pasta/x.prn", "Tellevia") + ","
				+ pedido("T3", pasta + "outro.prn", "Tellevia"));

		Main.main(new String[0]);
		// Waits up to 100 × 100 ms until only the T3 row is still at status 0, since T3 is not
		// listed in the ini.
		for (int i = 0; i < 100 && !sql("SELECT count(*) FROM SpoolImpressao WHERE status_impressao=0").equals("1"); i++)
			Thread.sleep(100);

		// Rows 1–3 are printed with a time, row 4 fails with 9999 and no time, and row 5 stays
		// pending.
		assertEquals("1\t1\n1\t1\n1\t1\n9999\t0\n0\t0", sql("SELECT status_impressao, dthr_impressao IS NOT NULL FROM SpoolImpressao ORDER BY recid"));
		assertTrue(sql("SELECT status_msg FROM SpoolImpressao WHERE recid=4").contains("sem-pasta"));
		for (String porta : new String[] { "tellevia.prn", "prinolia.prn", "elgin.prn" }) {
			String impresso = new String(Files.readAllBytes(new File(porta).toPath()), "ISO-8859-1");
			assertTrue(impresso.contains("LOJA") && impresso.contains("http://q.example/1"), porta);
			// Deleting the files lets the later check see whether any coupon is written again.
			assertTrue(new File(porta).delete());
		}

		// Um cupom impresso não é impresso de novo no ciclo seguinte
		Thread.sleep(3500);
		assertFalse(new File("tellevia.prn").exists() || new File("elgin.prn").exists() || new File("outro.prn").exists());
	}
}
