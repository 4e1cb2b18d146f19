/*
 * Checks that the local serial print swaps the UM, ZERO and LINEFEED tokens and writes the text to
 * the port.
 */
package impressao;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

public class RealizaImpressaoTest {

	@Test
	public void impressaoLocalSerialTrocaOsTokensEEscreveNaPorta() throws Exception {
		new RealizaImpressao().impressaoLocalSerial("serial", "A<UM>B<ZERO>C<LINEFEED>D");

		// The port "serial" is read back from the file "serial:", and ISO-8859-1 keeps each
		// written byte as one char.
		String impresso = new String(Files.readAllBytes(new File("serial:").toPath()), "ISO-8859-1");
		assertTrue(impresso.startsWith("A1B0C\nD\n"), impresso);
	}
}
