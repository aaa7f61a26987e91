package pda.filter;

/**
 * Filter on the variance of the log of the powers.
 */
public class FilterPowerVariance extends FilterPowerInterval {
	private static final long serialVersionUID = 1L;

	public FilterPowerVariance() {
		super("Power variance", "Filters on the variance of the log of the node powers", "variance", 0.0, 0, 1);
	}

	public boolean filter(Configuration config) {
		return(within(config.getPowerLogVariance()));
	}
}
