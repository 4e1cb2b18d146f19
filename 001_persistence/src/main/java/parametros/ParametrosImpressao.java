/*
 * Declares an empty public class with no fields or methods, only the implicit no-argument
 * constructor.
 */
package parametros;

public class ParametrosImpressao {

}
