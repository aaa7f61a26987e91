/*
 * Gives each platform element an identifier and a map of string properties, which subclasses write
 * as nested prop elements inside their XML.
 */
package pda.core.elements;

import java.util.HashMap;
import java.util.Map;

public class PropertyReceiver {
	private static int lastId = 0;
	private String id;
	Map<String, String> properties;
	
	/**
	 * Creates a new PropertyReceiver.
	 *
	 * @param id the node identifier
	 */
	public PropertyReceiver(String id){
		// A null id becomes the simple class name plus one counter shared by all subclasses, for
		// example Router0 and then Host1.
		if (id == null){
			id = getClass().getSimpleName() + lastId++;
		}
		this.id = id;
		this.properties = new HashMap<String, String>();
	}
	
	public String getId(){
		return id;
	}
	
	public void setProp(String id, String value) {
		this.properties.put(id, value);
	}
	
	public String getProp(String id) {
		return(this.properties.get(id));
	}
	
	public boolean haveProp() {
		if (properties.size() > 0) {
			return(true);
		}
		else {
			return(false);
		}
	}
	
	/**
	 * Entries come out in HashMap order, which need not match the order they were set in.
	 */
	public String propsToString() {
		StringBuffer buf = new StringBuffer();
		for (String k: this.properties.keySet()) {
			buf.append("    <prop id=\"");
			buf.append(k);
			buf.append("\" value=\"");
			buf.append(this.properties.get(k));
			buf.append("\" />\n");
		}
		return buf.toString();
	}
}
