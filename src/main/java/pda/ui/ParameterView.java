/*
 * Base for the per-parameter views: a white panel starting with a "name: " label, to which
 * subclasses add their widgets. Each view registers itself as a change listener on its parameter
 * when constructed. Its default stop and cancel only fire the matching editor events, which
 * ParameterCellView relays to the tree.
 */
package pda.ui;

import java.awt.Color;

import javax.swing.AbstractCellEditor;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTree;

import pda.parameters.Parameter;
import pda.parameters.ParameterChangeListener;
import pda.parameters.ParameterVetoException;

public abstract class ParameterView extends AbstractCellEditor implements
        ParameterChangeListener {

    /**
     * Subclasses add their controls to this panel after the label.
     */
    JPanel pane = new JPanel();
    private static final long serialVersionUID = 1L;
    final Parameter param;
    /**
     * Protected so subclasses can append the parameter's value to the text.
     */
    protected JLabel label;
    final JTree tree;

    public ParameterView (Parameter param,JTree tree) {
        this.param = param;
        this.tree = tree;
        param.addParameterChangeListener (this);

        pane.setBackground (Color.white);
        label = new JLabel (param.getName()+": ");
        pane.add (label);
    }

    public JPanel getPanel () {
        return pane;
    }

    // override these methods
    // when you maintain some explicit field
    @Override
    public void parameterChanged() {}
    @Override
    public void parameterValueChanged(Object oldValue, Object newValue)
            throws ParameterVetoException {}

    @Override
    public boolean stopCellEditing() {
        fireEditingStopped();
        return true;
    }

    @Override
    public void cancelCellEditing() {
        fireEditingCanceled();
    }
}
