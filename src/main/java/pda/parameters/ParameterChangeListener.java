/*
 * Callbacks for value changes, which may veto by throwing, and for other changes.
 */
package pda.parameters;

public interface ParameterChangeListener {

	public void parameterValueChanged(Object oldValue, Object newValue) throws ParameterVetoException;
	
	public void parameterChanged();
	
}
