package pda.filter;

/**
 * Interface common to filters
 */
public interface FilterInterface {
	/**
	 * Returns true to keep the configuration.
	 */
	public boolean filter(Configuration config);
}
