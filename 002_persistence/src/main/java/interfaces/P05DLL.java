/*
 * JNA binding to the native P05 library, exposing port open, port close and weight reading, each
 * returning an int status.
 */
package interfaces;

import com.sun.jna.Library;
import com.sun.jna.Native;

public interface P05DLL extends Library {
	
	 P05DLL INSTANCE = Native.loadLibrary("P05", P05DLL.class);
	 
     public int AbrePorta(int PortNumber, int BaudRate, int DataBits, int Parity);
     public int FechaPorta();
     public int PegaPeso(int Balanca, byte[] Peso, String adicional);
     
}
