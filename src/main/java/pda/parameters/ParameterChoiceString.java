/*
 * Restricts a parameter to a list of strings. The value starts as an empty string, the first added
 * choice becomes selected, and setStringValue rejects anything not in the list. Each added choice
 * notifies the listeners.
 */
package pda.parameters;

import java.util.Vector;

import javax.swing.JTree;

import pda.ui.ParameterChoiceStringView;
import pda.ui.ParameterView;

public class ParameterChoiceString extends Parameter {

	private static final long serialVersionUID = 1L;
	
	Vector<String> values = new Vector<String>();

	public ParameterChoiceString(String name, String desc) {
		super(name, "", desc);
	}
	
	public ParameterChoiceString(String name, String[] values, String desc) {
		super(name, "", desc);
		for (String val : values) {
			addChoice(val);
		}
	}
	
	/**
	 * Only the first choice is selected automatically; later choices are appended without changing
	 * the value.
	 */
	protected void addChoice(String newChoice) {
		if (values.size()==0) {
			values.add(newChoice);
			try {
				setStringValue(newChoice);
			} catch (ParameterVetoException e) {
				e.printStackTrace();
			}
		} else {
			values.add(newChoice);
		}
		notifyParameterChangeListener();
	}

	@Override
	public void setStringValue(String newValue) throws ParameterVetoException {
		boolean found = false;
		for(String s : values) {
			if (newValue.equals(s)) found = true;
		}
		// The message lists the choices joined by commas; for example, choices a and b with input
		// c give 'Invalid value for x: c not in a,b'.
		if (!found) {
			StringBuffer sb = new StringBuffer();
			boolean first = true;
			for(String s : values) {
				if (first) {
					sb.append(s);
					first = false;
				} else {
					sb.append(",");
					sb.append(s);
				}
			}
			throw new ParameterVetoException("Invalid value for "+name+": "+newValue+" not in "+sb.toString());
		}
		super.setValue(newValue);
	}
	
	public Vector<String> getStringValues() {
		return values;
	}

	@Override
	public ParameterView makeView(JTree tree) {
		return new ParameterChoiceStringView(this,tree);
	}
}
