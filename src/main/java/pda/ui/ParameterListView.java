/*
 * Shows an editable list parameter with a "+" button. Pressing it asks the list, which must be a
 * GeneratorEditableList, to add an element through the tree model, then redraws the tree.
 */
package pda.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JTree;

import pda.generator.GeneratorEditableList;
import pda.parameters.Parameter;

public class ParameterListView extends ParameterView {

    private static final long serialVersionUID = 1L;

    public ParameterListView (Parameter param, JTree tree) {
        super (param,tree);

        JButton btnAdd = new JButton("+");
        btnAdd.addActionListener(new AbstractAction() {
            private static final long serialVersionUID = 1L;

            @Override
            public void actionPerformed(ActionEvent e) {
                ((GeneratorEditableList)param)
                  .listElementAdd(tree.getModel());
                tree.revalidate();
                tree.repaint();
            }
        });
        pane.add(btnAdd);
    }

    /**
     * The list itself carries no editable value, so null is returned.
     */
    @Override
    public Object getCellEditorValue() {
        return null;
    }

}
