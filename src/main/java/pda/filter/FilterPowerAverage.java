package pda.filter;

/**
 * Filter on the power average, taken on the log scale (the geometric mean of the powers).
 */
public class FilterPowerAverage extends FilterPowerInterval {
	private static final long serialVersionUID = 1L;

	public FilterPowerAverage() {
		super("Power average", "Filters on the geometric mean of the node powers", "power", 0.0, 1.0E9, 1.0E10);
	}

	public boolean filter(Configuration config) {
		return(withinLog(config.getPowerLogAverage()));
	}
}
