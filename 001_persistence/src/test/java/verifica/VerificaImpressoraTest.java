package verifica;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.params.ParameterizedTest;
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
	public void portaQueNaoAbreDevolveErroComAMensagem(String fabricante) {
		Impressora i = new Impressora("sem-pasta/x.prn", "texto", "", "", fabricante);

		String msg = new VerificaImpressora().verificaFabricanteImpressora(i);

		assertTrue(msg.startsWith("erro,") && msg.contains("sem-pasta"), msg);
	}
}
