package dto;

/**
 * Holds the settings Main reads from PropertyUtil. The ints stay 0 and the Strings stay null until
 * they are set.
 */
public class InformacoesTerminalBalancaDTO {
	
	/**
	 * Used as a suffix of the database user name in Dao and as the cd_empresa filter on
	 * SpoolBalanca.
	 */
	private String EmpresaIni;
	private String TerminalIni;
	/**
	 * These four ints go unchanged to P05DLL.AbrePorta, in this order.
	 */
	private int  PortNumber; 
	private int  BaudRate;
	private int  DataBits;
	private int  Parity;
	
	public InformacoesTerminalBalancaDTO () {

	}
	
	/**
	 * @return the empresaIni
	 */
	public String getEmpresaIni() {
		return EmpresaIni;
	}
	/**
	 * @param empresaIni the empresaIni to set
	 */
	public void setEmpresaIni(String empresaIni) {
		EmpresaIni = empresaIni;
	}
	/**
	 * @return the terminalIni
	 */
	public String getTerminalIni() {
		return TerminalIni;
	}
	/**
	 * @param terminalIni the terminalIni to set
	 */
	public void setTerminalIni(String terminalIni) {
		TerminalIni = terminalIni;
	}
	/**
	 * @return the portNumber
	 */
	public int getPortNumber() {
		return PortNumber;
	}
	/**
	 * @param portNumber the portNumber to set
	 */
	public void setPortNumber(int portNumber) {
		PortNumber = portNumber;
	}
	/**
	 * @return the baudRate
	 */
	public int getBaudRate() {
		return BaudRate;
	}
	/**
	 * @param baudRate the baudRate to set
	 */
	public void setBaudRate(int baudRate) {
		BaudRate = baudRate;
	}
	/**
	 * @return the dataBits
	 */
	public int getDataBits() {
		return DataBits;
	}
	/**
	 * @param dataBits the dataBits to set
	 */
	public void setDataBits(int dataBits) {
		DataBits = dataBits;
	}
	/**
	 * @return the parity
	 */
	public int getParity() {
		return Parity;
	}
	/**
	 * @param parity the parity to set
	 */
	public void setParity(int parity) {
		Parity = parity;
	} 


}
