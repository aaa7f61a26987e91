/*
 * Holds the ordered filters that a sub-platform must all pass, and edits that list through a Swing
 * tree model. It starts with one Filter, and each editing method notifies the tree model so the
 * view redraws.
 */
package pda.filter;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;

import pda.parameters.Parameter;
import pda.ui.ParameterNotEditableView;
import pda.ui.ParameterView;

/**
 * Filter list
 */
public class FilterList extends Parameter implements FilterInterface {
	private static final long serialVersionUID = 1L;
	
	public FilterList() {
		super("Filter List", null, "List all the filters that the subplatform have to pass in order to get selected");
		this.add(new Filter());
	}

	public boolean filter(Configuration config) {
		// Filters run in list order, and the first rejection returns false without running the
		// rest.
		for (int i = 0; i < this.getChildCount(); i++) {
			if (! ((FilterInterface) this.children.get(i)).filter(config)) {
				return(false); 
			}
		}
		return(true);
	}

	public void filterAdd(TreeModel model) { 
		this.add(new Filter());
		((DefaultTreeModel) model).nodeStructureChanged(this);
	}
	
	public void filterDel(TreeModel model, Filter f) { 
		// Removal is refused while only one filter remains, so this method never empties the list.
		if (this.children.size() == 1) return; // at least one filter is mandatory
		((DefaultTreeModel) model).removeNodeFromParent(f);
	}
	
	public void filterUp(TreeModel model, Filter f) { 
		int rank = this.children.indexOf(f);
		if (rank > 0) {
			this.insert(f, rank-1);
		}
		((DefaultTreeModel) model).nodeStructureChanged(this);
	}
	
	public void filterDown(TreeModel model, Filter f) { 
		int rank = this.children.indexOf(f);
		// The filter moves only when it is found and is not already last; an unknown filter gives
		// rank -1, and nothing moves.
		if (rank >= 0 && rank < this.children.size()-1) {
			this.insert(f, rank+1);
		}
		((DefaultTreeModel) model).nodeStructureChanged(this);
	}

	public int getFilterCount() {
		return(this.children.size());
	}
	
	public int getFilterRank(Filter f) {
		return(this.children.indexOf(f));
	}
	
	/**
	 * @see pda.parameters.Parameter#makeView(javax.swing.JTree)
	 */
	@Override
	public ParameterView makeView(JTree tree) {
		return new ParameterNotEditableView(this, tree);
	}	
}
