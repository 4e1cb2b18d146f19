/*
 * Four options, each carrying a fixed integer code from 0 to 3.
 */
package enums;

public enum EnumOpcoes {
	
	Abrir(0),
	Fechar(1),
	PegarPeso(2),
	Sair(3);
    
    private int value;
    
    EnumOpcoes (int i) {
    	value = i;
    }
    
    public int getValue () {
    	
    	return value;
    	
    }

}
