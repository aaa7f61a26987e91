/*
 * Gives a JTree one shared renderer and editor for Parameter nodes by handing each node's cell to
 * a ParameterView built by the parameter itself. Views are cached per parameter in one map, so
 * rendering and editing a node show the same panel. Views made through the renderer or editor
 * paths register this object as their listener. Their stop and cancel events are then re-fired to
 * this editor's own listeners, which is how the tree learns an edit ended.
 */
package pda.ui;

import java.awt.Component;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractCellEditor;
import javax.swing.JTree;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeCellEditor;
import javax.swing.tree.TreeCellRenderer;

import pda.parameters.Parameter;

class ParameterCellView extends AbstractCellEditor implements TreeCellEditor,
		TreeCellRenderer, CellEditorListener {

	private static final long serialVersionUID = 1L;
	/**
	 * Cache of views keyed by parameter; shared by the renderer, editor and selection lookups so
	 * each parameter gets one panel.
	 */
	Map<Parameter, ParameterView> views;
	JTree tree;

	public ParameterCellView (JTree tree) {
		this.tree = tree;
		views = new HashMap<Parameter, ParameterView>();
	}
	
	/**
	 * Finds the view for the tree's current selection, creating and caching it when absent;
	 * returns null when nothing is selected.
	 */
	private ParameterView getViewFromTree () {
	    DefaultMutableTreeNode node = (DefaultMutableTreeNode)
	            tree.getLastSelectedPathComponent ();
	    if (node == null)
	        return null;

        // Any node class other than Parameter is rejected with a RuntimeException naming the class
        // found.
        if (!(node instanceof Parameter)) {
            throw new RuntimeException
                    ("Please only put Parameters in your tree. " +
                     "I found a "+node.getClass());
        }
		Parameter param = (Parameter) node;

		ParameterView pv = views.get(param);
		// A view created here is cached without this object being added as its editor listener.
		if (pv == null) {
			pv = param.makeView(tree);
			views.put(param,pv);
		}
		return pv;
	}

	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected,
			boolean expanded, boolean leaf, int row, boolean hasFocus) {
		if (value instanceof Parameter) {
			Parameter param = (Parameter) value;
			ParameterView pv = views.get(param);
			if (pv == null) {
				pv = param.makeView(tree);
				// Registering before caching means every view built on this path forwards its stop
				// and cancel events back here.
				pv.addCellEditorListener(this);
				views.put(param,pv);
			}

		return pv.getPanel();
		} else
            throw new RuntimeException("Please only put Parameters in your tree");
	}

	@Override
	public Component getTreeCellEditorComponent(JTree tree, Object value, boolean isSelected,
			boolean expanded, boolean leaf, int row) {

        if (value instanceof Parameter) {
            Parameter param = (Parameter) value;
            ParameterView pv = views.get(param);
            if (pv == null) {
                pv = param.makeView(tree);
                pv.addCellEditorListener(this);
                views.put(param,pv);
            }
            return pv.getPanel();
        } else
            throw new RuntimeException("Please only put Parameters in your tree");
	}

	/**
	 * Reads the value from the selected node's view, not from the node being edited; yields null
	 * when the tree has no selection.
	 */
	@Override
	public Object getCellEditorValue() {
        ParameterView pv = getViewFromTree ();
        if (pv == null)
            return null;
		return pv.getCellEditorValue ();
	}

	@Override
	public boolean stopCellEditing() {
        fireEditingStopped ();
		return true;
	}

	@Override
	public void cancelCellEditing() {
		fireEditingCanceled ();
	}

    /**
     * Forwards a view's cancel to this editor's listeners.
     */
    @Override
    public void editingCanceled(ChangeEvent e) {
        cancelCellEditing();
    }

    /**
     * Forwards a view's stop to this editor's listeners, so the tree ends its edit.
     */
    @Override
    public void editingStopped(ChangeEvent e) {
        stopCellEditing();
    }
}
