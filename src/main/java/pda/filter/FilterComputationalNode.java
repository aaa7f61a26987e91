/*
 * Rejects a configuration as soon as any selected node is a router, so selections made only of
 * hosts and clusters pass.
 */
package pda.filter;

import pda.core.elements.Node;
import pda.core.elements.Router;
import pda.parameters.CompositeParameter;

/**
 * Filter sub-platforms containing routers.
 */
public class FilterComputationalNode extends CompositeParameter implements FilterInterface {
	private static final long serialVersionUID = 1L;

	public FilterComputationalNode() {
		super("Comput. nodes only", "Select only computational nodes (sub-platforms containing routers are ruled out)");
	}

	public boolean filter(Configuration config) {
		for (int i = 0; i < config.selection.length; i++) {
			if (config.selection[i]) {
				Node n = config.platform.getNode(i);
				if (n instanceof Router) {
					return(false);
				}
			}
		}
		// This is also reached when nothing is selected, so an empty selection passes.
		return(true);
	}
}
