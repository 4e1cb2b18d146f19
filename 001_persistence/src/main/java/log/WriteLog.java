package log;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class WriteLog {

	FileWriter arq;

	public void escreverTxt(String getMessage, String printStrackTrace) {

		try {
			arq = new FileWriter("C:\\ProPrint\\LogServicoSpool.txt", true);

			PrintWriter gravarArq = new PrintWriter(arq);
			DateFormat dateFormat = new SimpleDateFormat("");

			gravarArq.printf(dateFormat.format(new Date()) + ": ");
			gravarArq.printf(getMessage + " - ");
			gravarArq.printf(printStrackTrace);
			gravarArq.printf("");
			gravarArq.printf("==============================================================================");
			gravarArq.printf("");

			arq.close();
		} catch (IOException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
		}

	}
}
