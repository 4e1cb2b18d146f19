/*
 * Runs one weighing cycle against the native scale library: open the serial port with the
 * terminal's settings, read a weight, store a usable reading through BalancaDao, then close the
 * port. The portaAberta flag carries the result of abrirPorta to the caller's check, and
 * fecharPorta resets it. Native calls report status through return codes compared with 1 rather
 * than by throwing.
 */
package acesso;

import dto.InformacoesTerminalBalancaDTO;

import interfaces.P05DLL;

import java.io.File;

import javax.swing.JOptionPane;

import log.WriteLog;

import persistence.BalancaDao;

public class AcessoBalanca {
	
    /**
     * Shared native binding; reading INSTANCE here initializes the interface, which loads the
     * library.
     */
    private P05DLL p05 = P05DLL.INSTANCE;
    private boolean portaAberta;
   
    public void processaRotinaBalanca(InformacoesTerminalBalancaDTO informacoesTerminalBalanca) throws Exception {
    	
    	// 1- Tenta abrir a porta
    	abrirPorta ( informacoesTerminalBalanca.getPortNumber(), informacoesTerminalBalanca.getBaudRate(), 
    			informacoesTerminalBalanca.getDataBits(), informacoesTerminalBalanca.getParity() ); 
    	
	    // 2- Checa se abriu a porta
    	if ( isPortaAberta() ) {
    		
    		// 3- Porta abriu: Processa a rotina da porta aberta e fecha a porta
	    	processarRotinaPortaAberta(informacoesTerminalBalanca.getEmpresaIni(), informacoesTerminalBalanca.getTerminalIni());
    		// The port is closed only on this branch, so a failed open never reaches FechaPorta.
    		fecharPorta();
	    	
    	}
	    else {
	    	
	    	// 4- Porta não abriu: Processa a rotina da de porta fechada
	    	processarRotinaPortaFechada();
	    	
	    }
		    
    }

	public void processarRotinaPortaAberta(String EmpresaIni, String TerminalIni ) throws Exception {
		
		// 1- Pega o peso que foi lido
    	String peso = pegarPeso();
    	if ( peso != null ) {
    		
    		// trim() also strips NUL characters left in unused buffer bytes, so a short reading
    		// still compares cleanly; a reading equal to this marker is neither logged nor stored.
    		if ( !peso.trim().equals("IIIII") ) {
    			
    			// 2- Peso valido, vai registrar no log e arquivar no spooler de balanca
    			new WriteLog().escreverTxt("acesso.AcessoBalanca", "Peso lido na balança: " + peso);
    			// The untrimmed six-character string is what gets stored.
    			arquivarPeso(peso, EmpresaIni, TerminalIni);
    			
    		}
    		
    	} else {
    		
    		new WriteLog().escreverTxt("acesso.AcessoBalanca", "Não retornou peso");
    		
    	} 
    	
	}

	private void arquivarPeso(String peso, String EmpresaIni, String TerminalIni) {
		BalancaDao balancaDao = new BalancaDao();
		balancaDao.arquivarPeso(peso, EmpresaIni, TerminalIni);
		
	}

	private void processarRotinaPortaFechada() {
		
		new WriteLog().escreverTxt("acesso.AcessoBalanca", "AcessoBalanca.java: Porta da balança está fechada (não abriu)");
		JOptionPane.showMessageDialog(null, "AcessoBalanca.java: Porta da balança está fechada (não abriu)", "Erro na leitura da balança", JOptionPane.ERROR_MESSAGE);
    	
	}

	public void abrirPorta(int porta, int baudRate, int dataBits, int paridade) throws Exception {
		
		// Only a return of exactly 1 counts as success; any other code sets the flag to false.
		if (p05.AbrePorta(porta, baudRate, dataBits, paridade) == 1) {
		
			new WriteLog().escreverTxt("AcessoBalanca.java", "Conseguiu abrir a porta");
			portaAberta = true;
			
		}
		else {
			
			new WriteLog().escreverTxt("AcessoBalanca.java", "Deve ter ocorrido algum problema na balança. Não conseguiu abrir a porta");
			portaAberta = false;
			
		}
    
	}
	
	public void fecharPorta() throws Exception {
		
		
		new WriteLog().escreverTxt("AcessoBalanca.java", "Fechando a porta de comunicação com a balança");
		p05.FechaPorta();
		portaAberta = false;
		
	}
	
    private String pegarPeso() throws Exception {
    
    	String peso = null;
    	// Fixed six-byte buffer, so the resulting string is always six characters long, unfilled
    	// zero bytes included.
    	byte[] pesoEmBytes = new byte[6];
    	
    	String caminhoAbsoluto = new File(".").getAbsolutePath();
    	
    	// Scale index 0 and the working directory's absolute path are passed; any result other
    	// than 1 leaves peso null.
    	if (p05.PegaPeso(0, pesoEmBytes, caminhoAbsoluto) == 1) {
    		
    		peso = transformarPesoBytesParaString(pesoEmBytes);
    		
    	}

        return peso;

    }
    
    private static String transformarPesoBytesParaString(byte[] pesoEmBytes) {
	  
	  char[] retornoChar = new char[pesoEmBytes.length];
      
	  // Each byte is widened as a signed value, so ASCII digits map directly (0x35 becomes '5'),
	  // while bytes at or above 0x80 become chars from U+FF80 upward.
	  for (int i = 0; i < pesoEmBytes.length ; i++)
	      retornoChar[i] = (char) pesoEmBytes[i];
	  
      return new String(retornoChar);
  
  }
    
    /**
	 * @return the portaAberta
	 */
	public boolean isPortaAberta() {
		return portaAberta;
	}

	/**
	 * @param portaAberta the portaAberta to set
	 */
	public void setPortaAberta(boolean portaAberta) {
		this.portaAberta = portaAberta;
	} 
 
}
