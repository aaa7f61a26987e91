package pda.core.elements;

/**
 * Abstract class that represent a node of network,
 * can be a Router or a computer (a Host or a Cluster)
 */
public abstract class Node extends PropertyReceiver {

	public Node(String id){
		super(id);
	}
	/**
	 * Count of current selections. The node counts as selected while it is above zero, so extra
	 * deselects must be repaid by selects.
	 */
	private int selected = 0;

	public void select() {
		selected++;
	}
	
	public void deselect() {
		selected--;
	}
	
	public void unselect() {
		selected = 0;
	}
	
	public boolean isSelected() {
		if (selected > 0) {
			return true;
		}
		else {
			return false;
		}
	}
	
	/**
	 * Unselected nodes write nothing.
	 */
	public void toXml(StringBuffer res){
		if (selected > 0) {
			res.append(this.toString());
		}
	}
	
	/**
	 * Gets the site name (prop 'site') .
	 *
	 * @return the site name
	 */
	public String getSiteName(){
		// A missing "site" property gives an empty name, never null.
		String res = this.getProp("site");
		if (res == null) {return("");}
		else {return(res);}
	}
	
	/**
	 * Gets the host number.
	 *
	 * @return the host number
	 */
	public abstract int getHostNumber();
	
	/**
	 * Gets the node power (average over all the cores).
	 *
	 * @return the node power
	 */
	public abstract double getPower();

	/**
	 * Outputs the node attributes in the dot string buffer.
	 *
	 * @param sb the string buffer
	 */
	public abstract void toDot(StringBuffer sb);
}
