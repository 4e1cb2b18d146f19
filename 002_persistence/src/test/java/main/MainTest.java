/*
 * Runs the scale reader end to end against balanca_db, with the file COM7 in the working directory
 * standing in for the serial port. It seeds four SpoolBalanca requests, starts Main without the
 * port, then with an invalid reading and then with a valid weight. It checks which requests
 * receive the weight and in what order.
 */
package main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.Scanner;

import org.junit.jupiter.api.Test;

public class MainTest {

	static String sql(String comando) throws Exception {
		Process p = new ProcessBuilder("mariadb", "-N", "-B", "balanca_db", "-e", comando).redirectErrorStream(true).start();
		Scanner saida = new Scanner(p.getInputStream(), "UTF-8").useDelimiter("\\A");
		String texto = saida.hasNext() ? saida.next().trim() : "";
		assertEquals(0, p.waitFor(), texto);
		return texto;
	}

	static void escreve(String arquivo, String texto) throws Exception {
		FileWriter w = new FileWriter(arquivo);
		w.write(texto);
		w.close();
	}

	/**
	 * Lists only requests already answered, as tab-separated recid, status and reading.
	 */
	static String leituras() throws Exception {
		return sql("SELECT recid, status_pedido_leitura, leitura_efetuada FROM SpoolBalanca WHERE status_pedido_leitura<>0 ORDER BY recid");
	}

	@Test
	public void arquivaOPesoNoPedidoPendenteMaisRecenteDeHoje() throws Exception {
		new File("C:/ProPrint").mkdirs();
		// Port=7 makes the reader open COM7.
		escreve("C:/ProPrint/ProdesysBalanca.ini", "cd_empresa=1\nid_terminal=T1\nPort=7\nBaudRate=9600\nDataBits=8\nParity=0\n");
		// Deleting COM7 makes the first cycle find the port closed.
		new File("COM7").delete();
		// Rows 1 and 2 are today's T1 requests, row 3 is from yesterday and row 4 belongs to T2.
		sql("TRUNCATE SpoolBalanca; INSERT INTO SpoolBalanca (recid, cd_empresa, id_terminal, dt_movimento) VALUES "
				+ "(1, 1, 'T1', CURDATE()), (2, 1, 'T1', CURDATE()), (3, 1, 'T1', CURDATE() - INTERVAL 1 DAY), (4, 1, 'T2', CURDATE())");

		// Sem o arquivo COM7 a porta não abre e nada é arquivado
		Main.main(new String[0]);
		Thread.sleep(1500);
		assertTrue(new String(Files.readAllBytes(new File("C:\\ProPrint\\LogBalanca.txt").toPath()), "UTF-8").contains("Porta está fechada."));
		assertEquals("", leituras());

		// A leitura inválida IIIII não é arquivada
		escreve("COM7", "IIIII\n");
		Thread.sleep(1500);
		assertEquals("", leituras());

		escreve("COM7", "01.250\n");
		for (int i = 0; i < 50 && leituras().isEmpty(); i++)
			Thread.sleep(100);
		// Only row 2, the newest of today's T1 requests, gets the first weight.
		assertEquals("2\t1\t01.250", leituras());

		// O pedido de outro dia e o de outro terminal continuam pendentes
		for (int i = 0; i < 30 && !leituras().startsWith("1"); i++)
			Thread.sleep(100);
		// The extra wait gives rows 3 and 4 time to be wrongly filled before the final check.
		Thread.sleep(1500);
		assertEquals("1\t1\t01.250\n2\t1\t01.250", leituras());
	}
}
