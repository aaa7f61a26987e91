/*
 * Shows one element of an editable list as its name and value plus three buttons that delete it or
 * move it up or down. Each button hands the tree model and this element to the parent list, then
 * revalidates and repaints the tree. The parameter must be a GeneratorListElement whose parent is
 * a GeneratorEditableList, or the casts fail when a button is pressed.
 */
package pda.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JTree;

import pda.generator.GeneratorEditableList;
import pda.generator.GeneratorListElement;
import pda.parameters.Parameter;

public class ParameterListElementView extends ParameterView {

    private static final long serialVersionUID = 1L;

    public ParameterListElementView (Parameter param, JTree tree) {
        super(param,tree);
        // The label already holds "name: ", so the value is appended after it.
        label.setText(label.getText()+param.getValue());
        JButton btnDel = new JButton ("-");
        btnDel.addActionListener (new AbstractAction() {
            private static final long serialVersionUID = 1L;

            @Override
            public void actionPerformed(ActionEvent e) {
                ((GeneratorEditableList)param.getParent())
                   .listElementDel (tree.getModel(),
                           (GeneratorListElement) param);
                   tree.revalidate();
                   tree.repaint();
            }
        });
        JButton btnMoveUp = new JButton ("^");
        btnMoveUp.addActionListener (new AbstractAction() {
            private static final long serialVersionUID = 1L;

            @Override
            public void actionPerformed(ActionEvent e) {
                ((GeneratorEditableList)param.getParent()).listElementUp
                    (tree.getModel(), (GeneratorListElement) param);
                    tree.revalidate();
                    tree.repaint();
            }
        });
        JButton btnMoveDown = new JButton ("v");
        btnMoveDown.addActionListener (new AbstractAction() {
            private static final long serialVersionUID = 1L;

            @Override
            public void actionPerformed(ActionEvent e) {
                ((GeneratorEditableList)param.getParent()).listElementDown
                (tree.getModel(), (GeneratorListElement) param);

                    tree.revalidate();
                    tree.repaint();
            }
        });
        pane.add(btnDel);
        pane.add(btnMoveUp);
        pane.add(btnMoveDown);
    }

    /**
     * The element has no editable value of its own, so null is reported.
     */
    @Override
    public Object getCellEditorValue() {
        return null;
    }
}
