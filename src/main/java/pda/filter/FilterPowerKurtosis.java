package pda.filter;

/**
 * Filter on the kurtosis of the log of the powers.
 */
public class FilterPowerKurtosis extends FilterPowerInterval {
	private static final long serialVersionUID = 1L;

	public FilterPowerKurtosis() {
		super("Power kurtosis", "Filters on the kurtosis of the log of the node powers", "kurtosis", 0.0, 0, 10);
	}

	public boolean filter(Configuration config) {
		return(within(config.getPowerLogKurtosis()));
	}
}
