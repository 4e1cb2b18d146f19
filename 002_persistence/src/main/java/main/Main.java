/*
 * Starts the scale polling service: it loads the terminal's configuration file, stops with an
 * error dialog if the file did not load or holds no terminal settings, copies the settings into a
 * DTO, and then polls the scale once per second on a Timer. Each tick opens the port, reads and
 * stores a weight through the shared AcessoBalanca instance, and closes the port. Any exception
 * inside a tick is logged with its stack trace, cancels the timer and shows a dialog, which ends
 * polling.
 */
package main;

import acesso.AcessoBalanca;

import dto.InformacoesTerminalBalancaDTO;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.JOptionPane;

import log.WriteLog;

import util.PropertyUtil;

public class Main {
	
	/**
	 * Null until runTimer runs; the error helpers check for that before cancelling.
	 */
	static Timer timer; 
	
	private static AcessoBalanca acesso = new AcessoBalanca();
	private static InformacoesTerminalBalancaDTO informacoesTerminalBalanca;
	
	/**
	 * Shows only the missing-file dialog and leaves the timer alone, so the tick's error path
	 * cancels the timer itself first.
	 */
	public static void cancelaTimer() {
		
		JOptionPane.showMessageDialog(null, "Arquivo ProdesysBalanca.ini não encontrado.\nVerifique o arquivo na pasta ProPrint, em C:", 
				"Falha na inicialização SpoolBalança", JOptionPane.ERROR_MESSAGE);
	    
	}
	
	public static void emptyFile() {
		
		// O timer ainda pode não ter sido criado
		if (timer != null) timer.cancel();
		
		JOptionPane.showMessageDialog(null, "Arquivo ProdesysBalanca.ini sem propriedades", 
				"Sem propriedade", JOptionPane.ERROR_MESSAGE);
	    
	}
	
	
	public static void unLoadedFile() {
		
		// O timer ainda pode não ter sido criado
		if (timer != null) timer.cancel();
		
		JOptionPane.showMessageDialog(null, "Arquivo ProdesysBalanca.ini não foi carregado.\nVerifique o arquivo na pasta ProPrint, em C:", 
				"Arquivo inexistente", JOptionPane.ERROR_MESSAGE);
	    
	}
	
	public static void main(String[] args){ 
        
		try {
			
			carregarProperties();
			carregarDLLP05();
			
			// When the file did not load, carregarProperties has already shown one dialog before
			// this branch logs and shows a second one.
			if (!PropertyUtil.isFileLoaded()) {
				
				System.out.println("Falha na carga do arquivo ProdesysBalanca.ini");
				new WriteLog().escreverTxt("Main", "Falha na carga do arquivo ProdesysBalanca.ini");
				unLoadedFile();
				return;
				
			} 
			
			if ( !PropertyUtil.possuiInformacoesTerminal() ) {
				
				 emptyFile();
				 return;
				 
			}
			
			carregarInformacoesTerminalBalancaDTO();
			// The Timer thread is not a daemon, so the JVM keeps running after main returns.
			runTimer();
			
		} catch (Exception e) {
			
			StringWriter errors = new StringWriter();
			e.printStackTrace(new PrintWriter(errors));
			new WriteLog().escreverTxt("Main: " + e.getMessage(), errors.toString());
			
		}
	
	}

	private static void runTimer(){
		
		timer = new Timer();
		
		new WriteLog().escreverTxt("Main", "Iniciando o timer.\nParametros: " + 
				"Empresa: " + informacoesTerminalBalanca.getEmpresaIni() +
				" - Terminal: " + informacoesTerminalBalanca.getTerminalIni()   +
				" - Porta: " + informacoesTerminalBalanca.getPortNumber() +
				" - BaudRate: " + informacoesTerminalBalanca.getBaudRate() +
				" - DataBits: " + informacoesTerminalBalanca.getDataBits() + 
				" - Parity: " + informacoesTerminalBalanca.getParity() );
		
	    // Starts immediately and repeats every 1000 ms; with fixed-rate scheduling a slow tick
	    // makes the following ones run back to back to catch up.
	    timer.scheduleAtFixedRate(new TimerTask() {

	    @Override
	    public void run() {

	    	try {

	    		// 1- Tenta abrir a porta
	    		new WriteLog().escreverTxt("Main", "Abrindo porta de comunicação");
	    		// Unlike processaRotinaBalanca, a port that does not open is only logged here,
	    		// with no dialog, so the next tick simply tries again.
	    		acesso.abrirPorta ( informacoesTerminalBalanca.getPortNumber(), informacoesTerminalBalanca.getBaudRate(), 
	    				informacoesTerminalBalanca.getDataBits(), informacoesTerminalBalanca.getParity() ); 
	    		
		    	// 2- Checa se abriu a porta
		    	if ( acesso.isPortaAberta() ) {
		    		
		    		// 3- Porta abriu: Processa a rotina da porta aberta e fecha a porta
		    		new WriteLog().escreverTxt("Main", "Constatou que a porta está aberta");
			    	acesso.processarRotinaPortaAberta(informacoesTerminalBalanca.getEmpresaIni(), informacoesTerminalBalanca.getTerminalIni());
		    		acesso.fecharPorta();
			    	
		    	}
		    	else {
		    		
		    		// 4- Porta não abriu 
		    		new WriteLog().escreverTxt("Main", "Porta está fechada.");
		    		
		    	}	    		
	    		
				
			} catch (Exception e) {
				
				StringWriter errors = new StringWriter();
				e.printStackTrace(new PrintWriter(errors));
				new WriteLog().escreverTxt(e.getMessage(), errors.toString());
				// Any failure in a tick stops all further polling for the process.
				timer.cancel();
				cancelaTimer();
				
			}
	    }
	    }, 0, 1000); 
		
	}


	private static void carregarInformacoesTerminalBalancaDTO() {
		
		informacoesTerminalBalanca = new InformacoesTerminalBalancaDTO();
		informacoesTerminalBalanca.setEmpresaIni(PropertyUtil.getCdEmpresa());
		informacoesTerminalBalanca.setTerminalIni(PropertyUtil.getIdTerminal());
		informacoesTerminalBalanca.setPortNumber(PropertyUtil.getPort());
		informacoesTerminalBalanca.setBaudRate(PropertyUtil.getBaudRate());
		informacoesTerminalBalanca.setDataBits(PropertyUtil.getDataBits());
		informacoesTerminalBalanca.setParity(PropertyUtil.getParity());
		
	}
	
	private static void carregarDLLP05(){
		
		// Replaces the instance created by the field initializer with a fresh one whose port flag
		// is false.
		acesso = new AcessoBalanca();
		
	}

	private static void carregarProperties() throws FileNotFoundException, IOException {
		
		// Properties are parsed only when the file loaded.
		PropertyUtil.carregarFile();
		
		if (PropertyUtil.isFileLoaded()) {
			
			PropertyUtil.carregarProperties();
			
		} else {
			
			cancelaTimer();
			
		}
	
	}
	
}
