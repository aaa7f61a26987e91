package pda.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import net.miginfocom.swing.MigLayout;

import pda.core.Platform;
import pda.core.elements.Node;
import pda.filter.Configuration;
import pda.filter.ConfigurationIterator;
import pda.filter.Filter;
import pda.filter.FilterList;

/** Automatic selection panel
 * Implements a set of filters and computes the possible platforms
 * @see Filter
 * @see FilterList
 * @see ConfigurationIterator
 */
public class SelectorAutoPane extends JPanel {
	private static final long serialVersionUID = 1L;

	/** Root of the JTree (filters) */
	FilterList root = new FilterList();
	/** The tree itself */
	JTree tree = new JTree(root);

	/** The platform to handle */
	private Platform platform;
	
	private JLabel lbChoice = new JLabel("Possible selections:");
	private JComboBox comboChoice = new JComboBox();
	private JButton btnApply = new JButton("Select this");
	private JLabel lbConfig = new JLabel("#config:");
	private JLabel lbHosts = new JLabel("#hosts:");
	private JLabel lbClusters = new JLabel("#clusters:");

	private FilterThread runner;
	private JButton btnGenerate;
	private JButton btnGenerateStop;
	
	/** Creates the panel.
	 * Creates filters controls (add, del, up, down), the filter list (in a JScrollPane),
	 * generation controls (generate and stop buttons), the selection controls (the
	 * combo and information labels).
	 * @param p The inspected platform
	 * @see FilterList
	 */
	public SelectorAutoPane(Platform p) {
		// The platform is shared with the other selector panes, and selections made here are
		// pushed into it with this pane as origin.
		this.platform = p;
		// Create the panel using MigLayout
		this.setLayout(new MigLayout("fill"));
		// Setup the tree component and its default view
		ParameterCellView pe = new ParameterCellView(tree);
		tree.setCellEditor(pe);
		tree.setCellRenderer(pe);
		tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		tree.setEditable(true);
		tree.expandPath(new TreePath(tree.getModel().getRoot()));
		// Expand every row (including the ones revealed while expanding) to have all filters displayed when created
		for (int i = 0; i < tree.getRowCount(); i++) {
			tree.expandRow(i);
		}
		tree.setShowsRootHandles(false);
		// Layout the filter tree into a scroll pane
		JScrollPane sp = new JScrollPane(tree);
		this.add(sp,"wrap,grow,shpy 200,span");
		// A label for the filter list
		this.add(new JLabel("Filters: "));
		// The filter list controls
		// + button to add a filter
		JButton btnAddFilter = new JButton("+");
		btnAddFilter.addActionListener(new AbstractAction() {
			private static final long serialVersionUID = 1L;

			public void actionPerformed(ActionEvent e) {
				root.filterAdd(tree.getModel());
				tree.revalidate();
				tree.repaint();
			}
		});
		// - button to remove a filter (disabled by default)
		JButton btnDelFilter = new JButton("-");
		btnDelFilter.setEnabled(false);
		btnDelFilter.addActionListener(new AbstractAction() {
			private static final long serialVersionUID = 1L;

			public void actionPerformed(ActionEvent e) {
				// The cast holds because this button is only enabled while a Filter is selected.
				// It is only enabled when at least two filters exist, so it never removes the last
				// filter.
				Filter selected = (Filter) tree.getLastSelectedPathComponent();
				root.filterDel(tree.getModel(),selected);
				tree.revalidate();
				tree.repaint();
			}
		});
		// ^ button to move a filter up (disabled by default)
		JButton btnMoveUp = new JButton("^");
		btnMoveUp.setEnabled(false);
		btnMoveUp.addActionListener(new AbstractAction() {
			private static final long serialVersionUID = 1L;

			public void actionPerformed(ActionEvent e) {
				TreePath selection = tree.getSelectionPath();
				// The cast holds because this button is only enabled while a Filter is selected.
				Filter selected = (Filter) selection.getLastPathComponent();
				root.filterUp(tree.getModel(), selected);
				// The path holds node objects, so selecting it again keeps the moved filter
				// highlighted at its new rank.
				tree.setSelectionPath(selection);
				tree.revalidate();
				tree.repaint();
			}
		});
		// v button to move a filter down (disabled by default)
		JButton btnMoveDown = new JButton("v");
		btnMoveDown.setEnabled(false);
		btnMoveDown.addActionListener(new AbstractAction() {
			private static final long serialVersionUID = 1L;

			public void actionPerformed(ActionEvent e) {
				TreePath selection = tree.getSelectionPath();
				Filter selected = (Filter) selection.getLastPathComponent();
				root.filterDown(tree.getModel(), selected);
				tree.setSelectionPath(selection);
				tree.revalidate();
				tree.repaint();
			}
		});
		
		// Add the control to the layout
		this.add(btnAddFilter);
		this.add(btnDelFilter);
		this.add(btnMoveUp);
		this.add(btnMoveDown,"wrap");
		
		// A treeselection listener to enable the controls depending on the current selection
		tree.addTreeSelectionListener(new TreeSelectionListener() {
			public void valueChanged(TreeSelectionEvent e) {
				DefaultMutableTreeNode node = (DefaultMutableTreeNode) tree.getLastSelectedPathComponent();
				// Only Filter nodes enable the controls; the root and any other node kind disable
				// all three.
				if (node != null && node instanceof Filter) {
					int count = root.getFilterCount();
					Filter f = (Filter)node;
					// Rank 0 is the first filter and cannot move up; rank count-1 is the last and
					// cannot move down.
					btnMoveUp.setEnabled(root.getFilterRank(f)>0);
					btnMoveDown.setEnabled(root.getFilterRank(f)<count-1);
					btnDelFilter.setEnabled(count>1);
				} else {
					btnDelFilter.setEnabled(false);
					btnMoveUp.setEnabled(false);
					btnMoveDown.setEnabled(false);
				}
				
			}
		});
		
		// Configuration generation controls
		// Fill with the button to start generation
		btnGenerate = new JButton("Compute possibilities");
		btnGenerate.addActionListener(new AbstractAction() {
			private static final long serialVersionUID = 1L;

			public void actionPerformed(ActionEvent evt){
	        	// Each click starts a fresh thread. The buttons are switched here, on the event thread,
	        	// so a second click cannot start another one.
	        	btnGenerate.setEnabled(false);
	        	btnGenerateStop.setEnabled(true);
	        	comboChoice.removeAllItems();
	        	runner = new FilterThread();
	        	runner.start();
	        }
		});
		add(btnGenerate,"span 3,align 50% 50%");
		// and the stop generation
		btnGenerateStop = new JButton("Stop");
		btnGenerateStop.addActionListener(new AbstractAction() {
			private static final long serialVersionUID = 1L;

			public void actionPerformed(ActionEvent evt){
				// Ends generation early. Configurations already added to the combo stay, so a
				// partial result can still be applied.
				// The thread ends at its next check; what it still posts is dropped, as it is no
				// longer the runner.
				runner.interrupt();
				runner = null;
				SelectorAutoPane.this.btnGenerateStop.setEnabled(false);
				SelectorAutoPane.this.btnGenerate.setEnabled(true);
				// With an empty combo this also shows the "no subplatform" dialog.
				SelectorAutoPane.this.updateComboEnabled();
				// The selected item is null when nothing was generated, which resets the labels.
				SelectorAutoPane.this.changeLabels((Configuration) SelectorAutoPane.this.comboChoice.getSelectedItem());
			}
		});
		btnGenerateStop.setEnabled(false);
		add(btnGenerateStop,"wrap,span,align 50% 50%");
		// A label to show the configuration count and initially disabled
		lbConfig.setEnabled(false);
		add(lbConfig,"wrap,span,growx");
		/* Initialize the configuration selection controls
		 * lbChoice is a label (initially disabled) to describe the combo
		 * comboChoice is the possibilities combo (only filled when a generation occurs)
		 * */
		this.lbChoice.setEnabled(false);
		this.add(lbChoice,"span 2");
		this.comboChoice.setEditable(false);
		this.comboChoice.setEnabled(false);
		comboChoice.addActionListener(new AbstractAction() {
			private static final long serialVersionUID = 1L;

			public void actionPerformed(ActionEvent e) {
				changeLabels((Configuration) comboChoice.getSelectedItem());
			}
		});
		this.add(comboChoice,"wrap,span,growx");
		// Initialize the host and cluster count labels
		this.lbHosts.setEnabled(false);
		this.lbClusters.setEnabled(false);
		this.add(lbClusters,"span 2");
		this.add(lbHosts,"wrap");
		
		// Initialize the button that applies the selection to the underlying platform
		this.btnApply.setEnabled(false);
		this.btnApply.addActionListener(new AbstractAction() {
			private static final long serialVersionUID = 1L;

			public void actionPerformed(ActionEvent e) {
				// Not null here, because this button is only enabled while the combo holds items.
				Configuration config = (Configuration) comboChoice.getSelectedItem();
				// Clean the current selection
				platform.clearSelection(SelectorAutoPane.this);
				// Now, notify with origin reference the selected nodes
				for (int i=0;i<config.selection.length;++i) {
					// selection[i] is the flag for platform.getNode(i), so the array follows the
					// platform's node indexing.
					if (config.selection[i]) {
						Node n = platform.getNode(i);
						platform.selectNode(n.getId(), SelectorAutoPane.this);
					}
				}
			}
		});
		this.add(btnApply,"wrap,span,align 50% 50%");

	}
	
	/**
	 * Shows the selected configuration's host and cluster counts. #config is the number of items
	 * in the combo. A null config, meaning an empty combo, disables the labels and shows
	 * placeholders.
	 */
	protected void changeLabels(Configuration config) {
		if (config == null) {
			this.lbConfig.setEnabled(false);
			this.lbHosts.setEnabled(false);
			this.lbClusters.setEnabled(false);
			this.lbConfig.setText("#config: 0");
			this.lbHosts.setText("#hosts: -");
			this.lbClusters.setText("#clusters: -");
		} else {
			this.lbConfig.setEnabled(true);
			this.lbHosts.setEnabled(true);
			this.lbClusters.setEnabled(true);
			this.lbConfig.setText("#config: "+comboChoice.getItemCount());
			this.lbHosts.setText("#hosts: "+config.getHostCount());
			this.lbClusters.setText("#clusters: "+config.getClusterCount());
		}
	}

	/**
	 * Enables the selection controls only when the combo holds at least one configuration.
	 * Otherwise it disables them and reports that no subplatform matches. Runs after generation
	 * ends or is stopped.
	 */
	private void updateComboEnabled() {
		if (comboChoice.getItemCount()==0) {
			comboChoice.setEnabled(false);
			this.lbChoice.setEnabled(false);
			this.btnApply.setEnabled(false);
			this.lbHosts.setEnabled(false);
			this.lbClusters.setEnabled(false);
			JOptionPane.showMessageDialog(this, "No subplatform matches the filters you used.", "Selection failed", JOptionPane.ERROR_MESSAGE);
		} else {
			comboChoice.setEnabled(true);
			this.lbChoice.setEnabled(true);
			this.btnApply.setEnabled(true);
			this.lbHosts.setEnabled(true);
			this.lbClusters.setEnabled(true);
		}
		this.changeLabels((Configuration) comboChoice.getSelectedItem());
	}
	
	/**
	 * Builds every configuration the current filter list allows and appends each one to the combo
	 * as it is produced, so the list fills progressively.
	 */
	class FilterThread extends Thread {
		  public void run() {
			  ConfigurationIterator it = new ConfigurationIterator(platform,root,lbConfig);
			  while (it.hasNext()) {
				  // Configuration choice is updated on the event thread
				  final Configuration config = it.next();
				  SwingUtilities.invokeLater(new Runnable() {
					  public void run() {
						  if (runner == FilterThread.this) comboChoice.addItem(config);
					  }
				  });
			  }
			  SwingUtilities.invokeLater(new Runnable() {
				  public void run() {
					  // A Stop click has already reset the controls of this run.
					  if (runner != FilterThread.this) return;
					  updateComboEnabled();
					  btnGenerateStop.setEnabled(false);
					  btnGenerate.setEnabled(true);
				  }
			  });
		  }
	}

}
