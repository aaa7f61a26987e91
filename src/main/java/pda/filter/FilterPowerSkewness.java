package pda.filter;

/**
 * Filter on the skewness of the log of the powers.
 */
public class FilterPowerSkewness extends FilterPowerInterval {
	private static final long serialVersionUID = 1L;

	public FilterPowerSkewness() {
		super("Power skewness", "Filters on the skewness of the log of the node powers", "skewness", null, -10, 10);
	}

	public boolean filter(Configuration config) {
		return(within(config.getPowerLogSkewness()));
	}
}
