/*
 * Edits a string parameter in a text field that commits on Enter or when focus leaves. A commit
 * calls setValue. A veto restores the field from the parameter and shows an error, and
 * stopCellEditing then returns false.
 */
package pda.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.JTree;

import pda.parameters.ParameterVetoException;
import pda.parameters.StringParameter;

public class ParameterStringView extends ParameterView {

    private static final long serialVersionUID = 1L;
    JTextField tfEditor = new JTextField();

    public ParameterStringView (StringParameter param,JTree tree) {
        super(param,tree);
        // Requires a non-null value, since toString is called on it here and when restoring after
        // a veto or cancel.
        tfEditor.setText(param.getValue().toString());

        tfEditor.addActionListener (new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                stopCellEditing();
            }
        });
        tfEditor.addFocusListener(new FocusListener() {

            @Override
            public void focusLost(FocusEvent e) {
                stopCellEditing();
            }

            @Override
            public void focusGained(FocusEvent e) {}
        });
        pane.add(tfEditor);
    }

    @Override
    public Object getCellEditorValue() {
        return tfEditor.getText();
    }

    /**
     * Discards typed text by reloading the parameter's value before telling listeners.
     */
    @Override
    public void cancelCellEditing() {
        tfEditor.setText(param.getValue().toString());
        super.cancelCellEditing();
    }

    @Override
    public boolean stopCellEditing() {
        try {
            param.setValue(tfEditor.getText());
            // Stop is fired only after setValue succeeds, so listeners never see an edit end with
            // a rejected value.
            fireEditingStopped();
            return true;
        } catch (ParameterVetoException e1) {
            tfEditor.setText(param.getValue().toString());
            JOptionPane.showMessageDialog(tfEditor, e1.getMessage(), "Invalid value", JOptionPane.ERROR_MESSAGE);
        }
        // Returning false tells the caller editing did not stop.
        return false;
    }
}
