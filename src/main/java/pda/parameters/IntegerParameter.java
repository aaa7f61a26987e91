/*
 * Holds an int as a string-backed parameter with optional inclusive bounds, with null meaning
 * unbounded. Text and Integer inputs both end in setValue, which parses if needed, checks the
 * bounds and stores the input unchanged through the parent. The stored value can therefore be a
 * String or an Integer, and getValue converts either one to Integer.
 */
package pda.parameters;

import java.security.InvalidParameterException;

public class IntegerParameter extends StringParameter {

	private Integer min;
	private Integer max;
	
    private static final long serialVersionUID = 1L;

	public IntegerParameter(String name, int initialValue, String desc) {
		super(name,String.valueOf(initialValue),desc);
	}

	/**
	 * Rejects an initial value outside the given bounds; the setters can change the bounds later
	 * without this check.
	 */
	public IntegerParameter(String name,Integer min,int initialValue ,Integer max, String desc) {
		super(name,String.valueOf(initialValue),desc);
		if (min != null && min>initialValue) throw new InvalidParameterException("Invalid arguments: min>init");
		if (max != null && max<initialValue) throw new InvalidParameterException("Invalid arguments: init>max");
		this.min = min;
		this.max = max;
	}

	@Override
	public void setValue(Object newValue) throws ParameterVetoException {
		Integer v;
		if (newValue instanceof Integer) {
			v = (Integer) newValue;
		} else {
			try {
				v = Integer.parseInt((String) newValue);
			} catch (NumberFormatException e) {
				throw new ParameterVetoException("Value of '"+name+"' must be an integer");
			}			
		}
		// Example with min 1 and max 10: 0 and 11 are vetoed, while 1 and 10 pass because the
		// checks are strict comparisons.
		if (min != null && v < min)
			throw new ParameterVetoException("Value of '"+name+"' must be greater than "+min);
		if (max != null && v > max) 
			throw new ParameterVetoException("Value of '"+name+"' must be smaller than "+max);
		super.setValue(newValue);
	}

	@Override
	public void setStringValue(String newValue) throws ParameterVetoException {
		int v;
		try {
			v = Integer.parseInt(newValue);
		} catch (NumberFormatException e) {
			throw new ParameterVetoException("Value of '"+name+"' must be an integer");
		}
		setValue(v);
	}

	public void setMax(Integer max) {
		this.max = max;
	}

	public Integer getMax() {
		return max;
	}

	public void setMin(Integer min) {
		this.min = min;
	}

	public Integer getMin() {
		return min;
	}
	
	@Override
	public Integer getValue() {
		if (value instanceof String)
			return Integer.parseInt((String) value);
		return (Integer) value;
	}
	
}
