package pda.filter;

/**
 * Filter on the CPU heterogeneity: the ratio of the largest to the smallest power.
 */
public class FilterPowerMaxOverMin extends FilterPowerInterval {
	private static final long serialVersionUID = 1L;

	public FilterPowerMaxOverMin() {
		super("Power max/min", "Filters on the ratio of the largest to the smallest node power", "ratio", 1.0, 1, 1.5);
	}

	public boolean filter(Configuration config) {
		return(within(Math.exp(config.getPowerLogMax() - config.getPowerLogMin())));
	}
}
