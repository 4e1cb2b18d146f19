/*
 * Appends one entry per call to a fixed log file: a timestamp with milliseconds, the source label,
 * the message, then a separator line. The file is opened in append mode and closed within each
 * call, and an IOException is printed rather than thrown to the caller.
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

	public void escreverTxt(String classeESystem, String erro) {
		try {

			arq = new FileWriter(
					"C:\\ProPrint\\LogBalanca.txt", true);
			PrintWriter gravarArq = new PrintWriter(arq);


			DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss:SSS");
			gravarArq.print(dateFormat.format(new Date()) + ": ");
			gravarArq.print(classeESystem + " - ");
			gravarArq.print(erro);
			gravarArq.printf("%n");
			gravarArq.printf("==============================================================================");
			gravarArq.printf("%n");

			arq.close();

		} catch (IOException e) {

			System.out.println(e.getMessage());
			e.printStackTrace();

		}

		return;

	}	

}
