/*
 * Accepts a configuration whose diameter lies between the min and max parameters, which default to
 * 1 and 10. The diameter is the largest size of the route the platform returns between any two
 * selected non-router nodes.
 */
package pda.filter;

import pda.core.elements.Router;
import pda.parameters.CompositeParameter;
import pda.parameters.IntegerParameter;

/**
 * Filter on the sub-platform diameter
 */
public class FilterDiameterInterval extends CompositeParameter implements FilterInterface {
	private static final long serialVersionUID = 1L;
	
	public FilterDiameterInterval() {
		super("Diameter", "Filters on the graph diameter");
		this.addElement(new IntegerParameter("min diameter",1, 1, null, "Minimal diameter"));
		this.addElement(new IntegerParameter("max diameter",1, 10, null, "Maximal diameter"));
	}

	public boolean filter(Configuration config) {
		int diameter = 0;
		// Every ordered pair is checked, including a node with itself, so the cost grows with the
		// square of the selected count; routers are skipped at both ends.
		for (int i = 0; i < config.selection.length; i++) {
			if (config.selection[i]) {
				if (!(config.platform.getNode(i) instanceof Router)) {
					for (int j = 0; j < config.selection.length; j++) {
						if (config.selection[j]) {
							if (!(config.platform.getNode(j) instanceof Router)) {
								int dist = config.platform.routeGet(config.platform.getNode(i).getId(),config.platform.getNode(j).getId()).size();
								if (dist > diameter) {
									diameter = dist;
								}
							}
						}
					}
				}
			}
		}
		System.out.println("Diameter: " + diameter);
		if (diameter >= (Integer) this.getElementValue("min diameter") && diameter <= (Integer) this.getElementValue("max diameter")) {
			return(true);
		}
		else {
			return(false);
		}
		
	}		
}
