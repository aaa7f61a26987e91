/*
 * Filter that accepts every configuration, leaving the decision to the other filters in the list.
 */
package pda.filter;

import pda.parameters.CompositeParameter;

public class FilterAny extends CompositeParameter implements FilterInterface {
	private static final long serialVersionUID = 1L;

	public FilterAny() {
		super("Any", "Accept any subplatform");
	}

	public boolean filter(Configuration config) {
		return(true);
	}
}
