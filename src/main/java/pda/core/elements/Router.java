package pda.core.elements;

/**
 * Represent a router in a Simgrid XML file
 */
public class Router extends Node {
	
	/**
	 * Creates a Router with a specific identifier.
	 *
	 * @param id the identifier
	 */
	public Router(String id){
		super(id);
	}
	
	/**
	 * Creates a Router with an automatic identifier.
	 */
	public Router(){
		// Ids start at "Router 0". This counter is separate from the one in PropertyReceiver.
		this("Router " + lastId++);
	}

	private static int lastId = 0;
	
	/**
	 * Returns 0.
	 * @see pda.core.elements.Node#getHostNumber()
	 */
	@Override
	public int getHostNumber() {
		return 0;
	}

	/**
	 * Returns Double.NaN.
	 * @see pda.core.elements.Node#getPower()
	 */
	@Override
	public double getPower() {
		// NaN marks "no computing power"; every comparison with it is false.
		return Double.NaN;
	}


	/**
	 * Return the XML text corresponding to a router.
	 */
	public String toString(){
		return "  <router id=\"" + getId() + "\"" + " />\n";
	}
	
	@Override
	public void toDot(StringBuffer sb) {
		// Routers are always emitted, with an empty label, whether selected or not.
		sb.append(" \"" + this.getId() + "\" [label=\"\",shape=\"box\"];\n");
	}
}
