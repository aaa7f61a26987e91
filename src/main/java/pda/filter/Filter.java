package pda.filter;

import pda.parameters.ImplementationChoice;

/**
 * Filter on the Cartesian product configurations, using the selected filter implementation.
 * The Cartesian product configurations 
 * are combinations of presence or absence of the platform individual parts (any combination of cluster,
 * host, router, backbone and loopback is a valid configuration).
 */
public class Filter extends ImplementationChoice implements FilterInterface {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Every choice added here must implement FilterInterface, because filter casts the current
	 * implementation to it.
	 */
	public Filter() {
		super("Filter", "Filter out the subplatforms to keep in the list");
		this.addImplementation(new FilterAny());
		this.addImplementation(new FilterComputationalNode());
		this.addImplementation(new FilterHostInterval());
		this.addImplementation(new FilterClusterInterval());
		this.addImplementation(new FilterNodeInterval());
		this.addImplementation(new FilterPowerDistributionSupport());
		this.addImplementation(new FilterPowerAverage());
		this.addImplementation(new FilterPowerMaxOverMin());
		this.addImplementation(new FilterPowerVariance());
		this.addImplementation(new FilterPowerSkewness());
		this.addImplementation(new FilterPowerKurtosis());
		this.addImplementation(new FilterDiameterInterval());
	}
	
	@Override
	public boolean filter(Configuration config) {
		// Delegates to whichever implementation is currently chosen.
		return(((FilterInterface) this.getCurrentImplementation()).filter(config));
	}

}
