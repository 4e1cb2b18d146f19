/*
 * Appends timestamped entries, each followed by a separator line, to a log file at a fixed path.
 */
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
			// The file is opened in append mode and closed on every call, so each entry is written
			// out when the call returns.
			arq = new FileWriter("C:\\ProPrint\\LogServicoSpool.txt", true);

			PrintWriter gravarArq = new PrintWriter(arq);
			DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss:SSS");

			gravarArq.print(dateFormat.format(new Date()) + ": ");
			gravarArq.print(getMessage + " - ");
			gravarArq.print(printStrackTrace);
			gravarArq.printf("%n");
			gravarArq.printf("==============================================================================");
			gravarArq.printf("%n");

			arq.close();
		} catch (IOException e) {
			// Logging failures are printed to the console and never thrown to the caller.
			System.out.println(e.getMessage());
			e.printStackTrace();
		}

	}
}
