/*
 * Holds a double as a string-backed parameter with optional inclusive bounds, where a null bound
 * means no limit. Values arrive as Double or as text, and both paths check the bounds before
 * storing through the inherited setValue. The stored value can therefore be a String (the initial
 * value, or text passed to setValue) or a Double, and getValue converts either one to Double.
 */
package pda.parameters;

import java.security.InvalidParameterException;

public class DoubleParameter extends StringParameter {

	private Double min;
	private Double max;

    private static final long serialVersionUID = 1L;

	public DoubleParameter(String name, double initialValue, String desc){
		super(name, String.valueOf(initialValue), desc);
	}

	/**
	 * The bounds are checked against the initial value only here; setMin and setMax later do no
	 * such check.
	 */
	public DoubleParameter(String name, Double min, double initialValue, Double max, String desc) {
		super(name, String.valueOf(initialValue), desc);
		if (min != null && min > initialValue)
			throw new InvalidParameterException("Invalid arguments: min>init");
		if (max != null && max < initialValue)
			throw new InvalidParameterException("Invalid arguments: init>max");
		setMin(min);
		setMax(max);
	}

	@Override
	public void setValue(Object newValue) throws ParameterVetoException {
		Double v;
		if (newValue instanceof Double) {
			v = (Double) newValue;
		} else {
			try {
				v = Double.parseDouble((String) newValue);
			} catch (NumberFormatException e) {
				throw new ParameterVetoException("Value of '"+name+"' must be a float");
			}
		}
		if (min != null && v < min)
			throw new ParameterVetoException("Value of '"+name+"' must be greater than "+min);
		if (max != null && v > max)
			throw new ParameterVetoException("Value of '"+name+"' must be smaller than "+max);
		super.setValue(newValue);
	}

	/**
	 * Parses first so that bad text gets a 'double' message, then passes a Double to setValue,
	 * which applies the bounds.
	 */
	@Override
	public void setStringValue(String newValue) throws ParameterVetoException {
		double v;
		try {
			v = Double.parseDouble(newValue);
		} catch (NumberFormatException e) {
			throw new ParameterVetoException("Value of '"+name+"' must be a double");
		}
		setValue(v);
	}

	public void setMin(Double min) {
		this.min = min;
	}

	public Double getMin() {
		return min;
	}

	public void setMax(Double max) {
		this.max = max;
	}

	public Double getMax() {
		return max;
	}
	
	@Override
	public Double getValue() {
		if (value instanceof String)
			return Double.parseDouble((String) value);
		return (Double) value;
	}
}
