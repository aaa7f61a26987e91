package pda.filter;

import pda.parameters.CompositeParameter;
import pda.parameters.IntegerParameter;

/**
 * Filter on the host number. 
 * It accepts a configuration having a host number comprised
 * within the specified interval, rejects it otherwise.
 */
public class FilterHostInterval extends CompositeParameter implements FilterInterface {
	private static final long serialVersionUID = 1L;
	
	public FilterHostInterval() {
		super("#hosts", "Filters on the number of hosts");
		this.addElement(new IntegerParameter("min #hosts",1, 1, null, "Minimal number of hosts"));
		this.addElement(new IntegerParameter("max #hosts",1, 10, null, "Maximal number of hosts"));
	}

	/**
	 * Counts standalone hosts and the hosts inside clusters, as Configuration.getHostCount does.
	 */
	public boolean filter(Configuration config) {
		int count = config.getHostCount();
		// Both bounds are inclusive.
		if (count >= (Integer) this.getElementValue("min #hosts") && count <= (Integer) this.getElementValue("max #hosts")) {
			return(true);
		}
		else {
			return(false);
		}
		
	}
}
