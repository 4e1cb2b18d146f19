/*
 * Starts the spooler. It reads the company code and terminal id from an ini file at a fixed path,
 * and if both are present it starts a timer that polls the database for pending coupons. Each tick
 * passes the company, terminal and server name held in the static fields to
 * SpoolImpressaoDao.verificaImpressao.
 */
package main;

import java.io.File;
import java.io.FileInputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.JOptionPane;

import log.WriteLog;

import persistence.SpoolImpressaoDao;

public class Main {

	/**
	 * Loaded once at startup. The isEmpty check in main skips reloading if properties are already
	 * present.
	 */
	static final Properties config = new Properties();
	static final File arq = new File("C://ProPrint//ProdesysSpool.ini");

	//Configurações do banco de dados
	public static int x = 0;
	public static String StrEmpresa;
	public static String StrTerminal;
	public static String InitRun = "";	
	public static String ServerDB = "db-server.example";
	
	/**
	 * Logs the interruption and shows the missing-file dialog. It does not cancel any Timer
	 * itself.
	 */
	public static void cancelaTimer() {
		
		new WriteLog().escreverTxt("CancelaTimer", "Interrompendo a execução");
		JOptionPane.showMessageDialog(null,"Arquivo ProdesysSpool.ini não encontrado. Verifique o arquivo na pasta ProPrint, em C:","Falha na impressão",JOptionPane.ERROR_MESSAGE);
	}
	
	public static void emptyFile() {
		JOptionPane.showMessageDialog(null,"Arquivo ProdesysSpool.ini sem propriedades","Sem propriedade",JOptionPane.ERROR_MESSAGE);
	}
		
	public static void main(String[] args) {
		
		//Usar aquivo ProdesysSpool.ini para conexões
		new WriteLog().escreverTxt("Main", "Iniciando Spooler (20220918-000)");

		// If the ini file is absent, InitRun stays "" and main only logs that it could not start.
		if (arq.exists()) {
			if(config.isEmpty()) {
				try {
					new WriteLog().escreverTxt("Main", "Opening file ProdesysSpool.ini");
					try (FileInputStream in = new FileInputStream("C://ProPrint//ProdesysSpool.ini")) {
						// A read failure is logged, and the property check below then falls
						// through to emptyFile.
						config.load(in);
					}
				} catch (Exception e) {
					StringWriter errors = new StringWriter();
					e.printStackTrace(new PrintWriter(errors));
					new WriteLog().escreverTxt(e.getMessage(), errors.toString());
				}
			}
			
			// Both keys must be present; an empty value still counts as present.
			if (config.getProperty("cd_empresa") != null && config.getProperty("id_terminal") != null) {
				new WriteLog().escreverTxt("Main", "Loading variables from ProdesysSpool.ini");
				StrEmpresa = config.getProperty("cd_empresa");
				StrTerminal = config.getProperty("id_terminal");	
				InitRun = "sim";
			} else {
				emptyFile();
			}
		} 

		
		// InitRun is only ever given the literal "sim", so this identity test matches the same
		// interned constant.
		if (InitRun == "sim") {  //Executa a conexão com o banco de dados e a verificação de impressões.
			new WriteLog().escreverTxt("Main", "Iniciando execução em timer");
			try {
				// The first run is after 500 ms and then every 3000 ms. The Timer's thread is not
				// a daemon, so it keeps the process alive after main returns.
				new Timer().scheduleAtFixedRate(new RepeatedTask(), 500, 3000); //A partir de 0,5 segundos, SpoolImpressao a cada 3 segundos			
			} catch (Exception e) {
				StringWriter errors = new StringWriter();
				e.printStackTrace(new PrintWriter(errors));
				new WriteLog().escreverTxt("CatchInitRun","Erro na execução do Timer do try");
				new WriteLog().escreverTxt(e.getMessage(), errors.toString());	
			}
		} else {
			new WriteLog().escreverTxt("InitRun", "Could not init run");
		}

	}	
	
	static class RepeatedTask extends TimerTask {
	    @Override
	    public void run() {
			new WriteLog().escreverTxt("TimerRun", "Verificando cupom a ser impresso");
			
			
			// Any exception is caught, because one escaping run() would end the Timer thread and
			// stop all later polls.
			try {
				new SpoolImpressaoDao().verificaImpressao(StrEmpresa, StrTerminal, ServerDB);	
			} catch (Exception e) {
				StringWriter errors = new StringWriter();
				e.printStackTrace(new PrintWriter(errors));
				new WriteLog().escreverTxt("CatchRun","Erro na execução do SpoolImpressao do try");
				new WriteLog().escreverTxt(e.getMessage(), errors.toString());				
			}
			
			new WriteLog().escreverTxt("TimerRun", "Fim da verificação");
			
	    }
	}
	
}
