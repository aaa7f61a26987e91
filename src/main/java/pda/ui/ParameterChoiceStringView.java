/*
 * Edits a string-choice parameter through a combo box filled from the parameter's allowed strings.
 * Picking an item commits it to the parameter at once. A veto shows an error and restores the
 * parameter's value. An ImplementationChoice also rebuilds its part of the tree model before
 * editing stops.
 */
package pda.ui;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;

import pda.parameters.ImplementationChoice;
import pda.parameters.Parameter;
import pda.parameters.ParameterChoiceString;
import pda.parameters.ParameterVetoException;

public class ParameterChoiceStringView extends ParameterView {

    private static final long serialVersionUID = 1L;
    JComboBox cbEditor;

    public ParameterChoiceStringView (Parameter param, JTree tree) {
        super(param,tree);

        Vector<String> values =
                ((ParameterChoiceString)param).getStringValues();

        // An empty choice list is rejected at construction with a RuntimeException.
        if (values.size()==0) {
            throw new RuntimeException
            ("Class "+param.getClass().getName()
                    +" is a ParameterChoice, but does not provide any choice");
        }

        cbEditor = new JComboBox (values);
        // Selects the last entry whose text equals the current value's string, or index 0 if none
        // matches; values ["a","b"] with value "b" give index 1.
        int selected = 0;
        for (int i=0; i<values.size();i++) {
            if (values.get(i).equals(param.getValue().toString())) {
                selected = i;
            }
        }
        // Set before the listener is attached, so the initial selection does not call setValue.
        cbEditor.setSelectedIndex(selected);
        cbEditor.addActionListener(new AbstractAction() {

            private static final long serialVersionUID = 1L;

            @Override
            public void actionPerformed(ActionEvent e) {
                try {
                    param.setValue(cbEditor.getSelectedItem());
                } catch (ParameterVetoException e1) {
                    JOptionPane.showMessageDialog(cbEditor, e1.getMessage(),
                            "Invalid value", JOptionPane.ERROR_MESSAGE);
                    // Back to the parameter's value; selecting it commits that value in turn.
                    cbEditor.setSelectedItem(param.getValue());
                    return;
                }
                // An implementation switch changes which child parameters exist, so the model is
                // updated from the parameter and the tree redrawn.
                if (param instanceof ImplementationChoice) {
                    ((ImplementationChoice) param)
                    .updateModel((DefaultTreeModel) tree.getModel());
                    tree.revalidate(); // update the tree
                    tree.repaint();
                }
                // Ends the edit so ParameterCellView and the tree are told.
                stopCellEditing();
            }

        });
        pane.add(cbEditor);
    }

    @Override
    public Object getCellEditorValue() {
        return cbEditor.getSelectedItem();
    }
}
