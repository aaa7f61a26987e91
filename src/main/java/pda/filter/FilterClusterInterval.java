package pda.filter;

import pda.core.elements.Cluster;
import pda.parameters.CompositeParameter;
import pda.parameters.IntegerParameter;

/**
 * Filter on the cluster number. 
 * It accepts a configuration having a cluster number comprised
 * within the specified interval, rejects it otherwise.
 */
public class FilterClusterInterval extends CompositeParameter implements FilterInterface {
	private static final long serialVersionUID = 1L;
	
	public FilterClusterInterval() {
		super("#clusters", "Filters on the number of clusters");
		this.addElement(new IntegerParameter("min #clusters",1, 1, null, "Minimal number of clusters"));
		this.addElement(new IntegerParameter("max #clusters",1, 10, null, "Maximal number of clusters"));
	}

	/**
	 * Counts cluster nodes, not the hosts inside them.
	 */
	public boolean filter(Configuration config) {
		int count = 0;
		for (int i = 0; i < config.selection.length; i++) {
			if (config.selection[i]) {
				if (config.platform.getNode(i) instanceof Cluster) {
					count++;
				}
			}
		}
		// Both bounds are inclusive.
		if (count >= (Integer) this.getElementValue("min #clusters") && count <= (Integer) this.getElementValue("max #clusters")) {
			return(true);
		}
		else {
			return(false);
		}
		
	}
}
