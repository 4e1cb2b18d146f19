/*
 * Loads a fixed properties file into one shared static Properties and exposes terminal identity
 * and numeric port settings from it. Call carregarFile first, because arq stays null until then
 * and both isFileLoaded and carregarProperties use it. carregarProperties then fills config, which
 * every getter reads.
 */
package util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

public class PropertyUtil {

	private static final String PROPERTY_FILE_PATH =
			"C://ProPrint//ProdesysBalanca.ini";
	private static final Properties config = new Properties();
	private static File arq;

	public static void carregarFile(){
		arq = new File(PROPERTY_FILE_PATH);
	}
	
	public static void carregarProperties()throws FileNotFoundException, IOException {
		try (FileInputStream in = new FileInputStream(arq)) {
			// Loading again overwrites keys that are repeated but keeps keys from earlier loads.
			config.load(in);
		}
	}
	
	public static boolean isFileLoaded(){ return arq.exists(); }
	
	/**
	 * True only when both keys are present in config, whatever their values.
	 */
	public static boolean possuiInformacoesTerminal(){
		if(possuiIdTerminal() && possuiCdEmpresa()){
			return true;
		}
		return false;
	}
	
	private static boolean possuiIdTerminal(){
		if(config.getProperty("id_terminal") != null){
			return true;
		}
				return false;
	}
	
	private static boolean possuiCdEmpresa(){
		if(config.getProperty("cd_empresa") != null){
			return true;
		}
				return false;	
	}
	
	public static String getCdEmpresa(){
		return config.getProperty("cd_empresa");
	}
	
	public static String getIdTerminal(){
		return config.getProperty("id_terminal");
	}
	
	/**
	 * The numeric getters throw NumberFormatException if the key is missing or not an integer.
	 */
	public static int getPort(){
		return Integer.parseInt(config.getProperty("Port"));
	}

	public static int getBaudRate(){
		return Integer.parseInt(config.getProperty("BaudRate"));
	}
	
	public static int getDataBits(){
		return Integer.parseInt(config.getProperty("DataBits"));
	}
	
	public static int getParity(){
		return Integer.parseInt(config.getProperty("Parity"));
	}
	
}
