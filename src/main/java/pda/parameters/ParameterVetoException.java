/*
 * Checked exception signalling that a proposed parameter value was refused.
 */
package pda.parameters;

public class ParameterVetoException extends Exception {

	private static final long serialVersionUID = 1L;

	public ParameterVetoException(String msg) {
		super(msg);
	}
	
}
