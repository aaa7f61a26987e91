/*
 * Keeps the ordered list of site parameters under the generator and names each new site "site-N"
 * from a counter that only grows, so a deleted name is never handed out again. Adding and moving
 * change the children and then tell the Swing tree model, which redraws the tree. Deleting goes
 * through the model itself.
 */
package pda.generator;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;

import pda.parameters.Parameter;
import pda.ui.ParameterListView;
import pda.ui.ParameterView;

/**
 * Editable list of the sites to generate
 */
public class GeneratorEditableList extends Parameter {
	private static final long serialVersionUID = 1L;

	/**
	 * Counter for site names. The constructor's site takes 1, so the first site added later is
	 * site-2, as GeneratorTest expects.
	 */
	private int lastId = 0;

	public GeneratorEditableList(String name, String desc) {
		super(name, null, desc);
		this.add(new GeneratorListElement("site-" + (++lastId)));
	}

	public void listElementAdd(TreeModel model) {
		this.add(new GeneratorListElement("site-" + (++lastId)));
		((DefaultTreeModel) model).nodeStructureChanged(this);
	}

	public void listElementDel(TreeModel model, GeneratorListElement e) {
		if (this.children.size() == 1) return; // at least one site is mandatory
		((DefaultTreeModel) model).removeNodeFromParent(e);
	}

	public void listElementUp(TreeModel model, GeneratorListElement e) {
		int rank = this.children.indexOf(e);
		if (rank > 0) {
			// The tests show the element is detached before it is reinserted. Moving the last of
			// [site-1, site-2, site-3] up gives [site-1, site-3, site-2].
			this.insert(e, rank-1);
		}
		((DefaultTreeModel) model).nodeStructureChanged(this);
	}

	public void listElementDown(TreeModel model, GeneratorListElement e) {
		int rank = this.children.indexOf(e);
		// The last element stays where it is, and so does an element not in the list (rank -1).
		if (rank >= 0 && rank < this.children.size()-1) {
			this.insert(e, rank+1);
		}
		((DefaultTreeModel) model).nodeStructureChanged(this);
	}

	@Override
	public ParameterView makeView(JTree tree) {
		return new ParameterListView(this, tree);
	}
}
