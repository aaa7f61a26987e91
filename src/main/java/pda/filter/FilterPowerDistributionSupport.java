package pda.filter;

/**
 * Filter on the power support.
 * It accepts a configuration whose smallest and largest powers lie within the interval.
 */
public class FilterPowerDistributionSupport extends FilterPowerInterval {
	private static final long serialVersionUID = 1L;

	public FilterPowerDistributionSupport() {
		super("Power support", "Filters on the smallest and largest node powers", "power", 0.0, 1.0E9, 1.0E10);
	}

	public boolean filter(Configuration config) {
		return(withinLog(config.getPowerLogMin()) && withinLog(config.getPowerLogMax()));
	}
}
