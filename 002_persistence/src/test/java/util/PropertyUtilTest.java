/*
 * Checks that PropertyUtil reports terminal information only when the ini has an id_terminal
 * entry.
 */
package util;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileWriter;

import org.junit.jupiter.api.Test;

public class PropertyUtilTest {

	/**
	 * Loads the file and then its properties, in that order.
	 */
	static void carrega(String ini) throws Exception {
		new File("C:/ProPrint").mkdirs();
		FileWriter w = new FileWriter("C:/ProPrint/ProdesysBalanca.ini");
		w.write(ini);
		w.close();
		PropertyUtil.carregarFile();
		PropertyUtil.carregarProperties();
	}

	@Test
	public void semIdTerminalFaltamAsInformacoesDoTerminal() throws Exception {
		carrega("cd_empresa=1\nPort=7\n");
		assertFalse(PropertyUtil.possuiInformacoesTerminal());

		// This ini has neither cd_empresa nor Port, so id_terminal alone is enough for the check.
		carrega("id_terminal=T1\n");
		assertTrue(PropertyUtil.possuiInformacoesTerminal());
	}
}
