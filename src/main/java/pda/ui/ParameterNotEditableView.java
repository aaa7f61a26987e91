/*
 * Displays a parameter's value as read-only text after its name label.
 */
package pda.ui;

import javax.swing.JTree;

import pda.parameters.Parameter;

public class ParameterNotEditableView extends ParameterView {

    private static final long serialVersionUID = 1L;

    public ParameterNotEditableView(Parameter param, JTree tree) {
        super(param, tree);
        // A null value leaves only the "name: " label.
        if (param.getValue()!=null)
            label.setText(label.getText()+param.getValue());
    }

    @Override
    public Object getCellEditorValue() {
        return param.getValue();
    }
}
