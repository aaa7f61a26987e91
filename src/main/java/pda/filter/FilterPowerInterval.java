package pda.filter;

import pda.parameters.CompositeParameter;
import pda.parameters.DoubleParameter;

/**
 * Base of the filters on the power of the selected nodes.
 * It holds two bounds, "min what" and "max what", both inclusive.
 */
public abstract class FilterPowerInterval extends CompositeParameter implements FilterInterface {
	private static final long serialVersionUID = 1L;
	private String what;

	public FilterPowerInterval(String name, String desc, String what, Double lowest, double min, double max) {
		super(name, desc);
		this.what = what;
		this.addElement(new DoubleParameter("min "+what, lowest, min, null, "Minimal "+what));
		this.addElement(new DoubleParameter("max "+what, lowest, max, null, "Maximal "+what));
	}

	protected boolean within(double value) {
		return value >= bound("min") && value <= bound("max");
	}

	/**
	 * Compares a statistic of the log of the powers with the log of each bound, so that a power
	 * equal to a bound lies within.
	 */
	protected boolean withinLog(double logValue) {
		return logValue >= Math.log(bound("min")) && logValue <= Math.log(bound("max"));
	}

	private double bound(String which) {
		return (Double) this.getElementValue(which+" "+what);
	}
}
