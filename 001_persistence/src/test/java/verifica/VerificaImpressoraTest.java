package verifica;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.junit.jupiter.params.provider.ValueSource;

import entity.Impressora;

public class VerificaImpressoraTest {

	@ParameterizedTest
	@ValueSource(strings = { "Tellevia", "Lorrirex", "Elgin", "Generico", "Prinolia", "Outra" })
	public void imprimeOCupomSemMarcacaoComCodigoDeBarrasEQRCode(String fabricante) throws Exception {
		File porta = new File(fabricante + ".prn");
		Impressora i = new Impressora(porta.getPath(), "<b>LOJA</b><LF>item 1<CB>meio<QRCODE>fim 10%", "http://q.example/1", "123456", fabricante);

		assertEquals("ok,", new VerificaImpressora().verificaFabricanteImpressora(i));

		String impresso = new String(Files.readAllBytes(porta.toPath()), "ISO-8859-1");
		assertFalse(impresso.contains("<"), impresso);
		int posicao = 0;
		for (String parte : new String[] { "LOJA", "item 1", "123456", "meio", "http://q.example/1", "fim 10%" }) {
			posicao = impresso.indexOf(parte, posicao);
			assertTrue(posicao >= 0, parte + " fora de ordem em: " + impresso);
		}
	}

	@ParameterizedTest
	@ValueSource(strings = { "Tellevia", "Lorrirex", "Elgin", "Generico", "Prinolia" })
	public void imprimeOCupomComAMarcaNoFim(String fabricante) throws Exception {
		for (String cupom : new String[] { "topo<CB><QRCODE>", "topo<QRCODE>meio<CB>", "topo<QRCODE>", "topo<CB>" }) {
			File porta = new File(fabricante + "-fim.prn");
			Impressora i = new Impressora(porta.getPath(), cupom, "http://q.example/1", "123456", fabricante);

			assertEquals("ok,", new VerificaImpressora().verificaFabricanteImpressora(i), cupom);
			assertTrue(new String(Files.readAllBytes(porta.toPath()), "ISO-8859-1").contains("topo"), cupom);
		}
	}

	// Cabeçalho do QR Code com 400 bytes: byte baixo 144 (0x90) e byte alto 1, sem conversão de charset
	@ParameterizedTest
	@CsvSource({ "Lorrirex, 397", "Elgin, 383", "Generico, 397", "Prinolia, 383" })
	public void qrCodeLongoLevaOTamanhoEmDoisBytes(String fabricante, int tamanho) throws Exception {
		File porta = new File(fabricante + "-qr.prn");
		Impressora i = new Impressora(porta.getPath(), "topo<QRCODE>fim", new String(new char[tamanho]).replace('\0', '1'), "", fabricante);

		assertEquals("ok,", new VerificaImpressora().verificaFabricanteImpressora(i));

		String impresso = new String(Files.readAllBytes(porta.toPath()), "ISO-8859-1");
		int posicao = impresso.indexOf("\u0090\u0001");
		assertTrue(posicao > 0 && impresso.charAt(posicao - 1) != '\u00C2', impresso);
	}

	@ParameterizedTest
	@ValueSource(strings = { "Tellevia", "Lorrirex", "Elgin", "Generico", "Prinolia" })
	public void portaQueNaoAbreOuNaoGravaDevolveErroComAMensagem(String fabricante) {
		for (String porta : new String[] { "sem-pasta/x.prn", "/dev/full" }) {
			Impressora i = new Impressora(porta, "texto", "", "", fabricante);

			String msg = new VerificaImpressora().verificaFabricanteImpressora(i);

			assertTrue(msg.startsWith("erro,") && msg.contains(porta), msg);
		}
	}
}
