/*
 * Holds free text and shows it with a string editing view; the numeric subclasses reuse it for
 * storage and display.
 */
package pda.parameters;

import javax.swing.JTree;

import pda.ui.ParameterStringView;
import pda.ui.ParameterView;

public class StringParameter extends Parameter {

	private static final long serialVersionUID = 1L;
	
	public StringParameter(String name, String initialValue, String desc) {
		super(name, initialValue,desc);
	}

	@Override
	public ParameterView makeView(JTree tree) {
		return new ParameterStringView(this,tree);
	}
}
