/*
 * Accepts a configuration whose count of selected nodes lies between the min and max parameters,
 * which default to 1 and 10.
 */
package pda.filter;

import pda.parameters.CompositeParameter;
import pda.parameters.IntegerParameter;

/**
 * Filter on the number of selected nodes
 */

public class FilterNodeInterval extends CompositeParameter implements FilterInterface {
	private static final long serialVersionUID = 1L;

	public FilterNodeInterval() {
		super("#nodes", "Filters on the number of nodes");
		this.addElement(new IntegerParameter("min #nodes",1, 1, null, "Minimal number of computational nodes"));
		this.addElement(new IntegerParameter("max #nodes",1, 10, null, "Maximal number of computational nodes"));
	}

	@Override
	public boolean filter(Configuration config) {
		int count = 0;
		// Every selected node counts, routers included, so "0110" counts 2; this differs from
		// Configuration.getHostCount, which weighs clusters by their hosts.
		for (boolean b: config.selection) {
			if (b) count++;
		}
		if (count >= (Integer) this.getElementValue("min #nodes") && count <= (Integer) this.getElementValue("max #nodes")) {
				return(true);
		}
		else {
			return(false);
		}
	}

}
