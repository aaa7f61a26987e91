/*
 * Shows one checkbox per platform node, grouped under site headings, so the selection can be
 * edited by hand. Each cluster also gets a text field holding its radical. Ticking a box, or
 * editing a field, reports to the platform with this pane as the origin. selectionChanged copies
 * node states back into the boxes only when another component made the change, and it always
 * refreshes the count labels. platformChanged rebuilds every component and ends by selecting all
 * nodes.
 */
package pda.ui;

import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import net.miginfocom.swing.MigLayout;

import pda.core.Platform;
import pda.core.PlatformListener;
import pda.core.SelectionListener;
import pda.core.elements.Cluster;
import pda.core.elements.Node;

public class SelectorManualPane extends JPanel implements PlatformListener, SelectionListener {
	private static final long serialVersionUID = 1L;
	private Platform platform;
	private JLabel hostsLabel,clustersLabel,heterogeneityLabel;
	private HashMap<JCheckBox,Node> checkboxes;
	private HashMap<Node,TextField> textFields;

	public SelectorManualPane(Platform p) {
		this.platform = p;
		p.addPlatformListener(this);
		this.setLayout(new MigLayout("fill"));
		platformChanged();
	}

	public void platformChanged() {
		// Hidden while components are removed and re-added, and shown again once the rebuild
		// finishes.
		this.setVisible(false);
		this.checkboxes = new HashMap<JCheckBox,Node>();
		this.textFields = new HashMap<Node,TextField>();
		platform.addSelectionListener(this);
		// Generate a map of sites; each site maps node ids to their nodes
		Map<String,Map<String,Node>> sites = new TreeMap<String,Map<String,Node>>();
		// The TreeMap orders site headings by name, while node order inside a site follows the
		// HashMap. A repeated id within one site keeps only the last node.
		for (Node n:platform.getNodes()) {
			String s = n.getSiteName();
			if (!sites.containsKey(s)) sites.put(s,new HashMap<String,Node>());
			sites.get(s).put(n.getId(),n);
		}
		// Put a checkbox for each node serving the initial selection / list of nodes
		this.removeAll();
		JPanel scrollPanelViewport = new JPanel();
		scrollPanelViewport.setLayout(new MigLayout());
		for (String s:sites.keySet()) {
			// Nodes with an empty site name are listed without a heading.
			if (!"".equals(s)) scrollPanelViewport.add(new JLabel("Site "+s),"span,wrap");
			for (Map.Entry<String,Node> e:sites.get(s).entrySet()) {
				// The checkbox text is the node id, which the action sends back to the platform.
				JCheckBox ckb = new JCheckBox(new AbstractAction(e.getValue().getId()) {
					private static final long serialVersionUID = 1L;
					public void actionPerformed(ActionEvent evt) {
						JCheckBox cb = (JCheckBox) evt.getSource();
						if (cb.isSelected()) {
							platform.selectNode(cb.getText(),SelectorManualPane.this);
						} else {
							platform.deselectNode(cb.getText(),SelectorManualPane.this);
						}
					}
				});
				// The checkbox map lets bulk actions and selectionChanged reach each node's box.
				checkboxes.put(ckb, e.getValue());
				if (e.getValue() instanceof Cluster) {
					scrollPanelViewport.add(ckb);
					// Starts with the cluster's current radical.
					TextField txt = new TextField(((Cluster)e.getValue()).getRadical());
					// The text is the cluster's current host range.
					txt.addTextListener(new TextListener() {
						// Each edit stores the text as the radical and notifies with this pane as
						// origin. selectionChanged then leaves the boxes alone but still
						// recomputes the labels.
						public void textValueChanged(TextEvent evt) {
							((Cluster)e.getValue()).setRadical(txt.getText());
							platform.notifySelectionListeners(SelectorManualPane.this);
						}
					});
					textFields.put(e.getValue(),txt);
					scrollPanelViewport.add(txt,"growx,wrap");
				} else {
					scrollPanelViewport.add(ckb,"wrap,span");		
				}
			}
		}
		JScrollPane sp = new JScrollPane(scrollPanelViewport);
		this.add(sp,"grow,span,wrap");
		this.doLayout();
		// Informative labels in the bottom
		clustersLabel = new JLabel();
		hostsLabel = new JLabel();
		heterogeneityLabel = new JLabel();
		// Uses false for the counts here, whereas selectionChanged passes true.
		changeLabels(platform.getClusterCount(false),platform.getHostCount(false),platform.getCpuHeterogeneity(false));
		this.add(clustersLabel);
		this.add(hostsLabel,"wrap");
		this.add(heterogeneityLabel,"span,wrap");
		this.add(new JButton(new AbstractAction("Deselect all") {
			private static final long serialVersionUID = 1L;

			public void actionPerformed(ActionEvent e) {
				deselectAll();
			}
		}));
		this.add(new JButton(new AbstractAction("Select all") {
			private static final long serialVersionUID = 1L;

			public void actionPerformed(ActionEvent e) {
				selectAll();
			}
		}),"wrap");
		// A rebuilt pane starts with every node selected.
		this.selectAll();
		this.setVisible(true);
		this.doLayout();
	}

	/**
	 * Boxes are ticked directly because notifications from this pane do not sync them.
	 */
	public void selectAll() {		
		platform.clearSelection(this);
		platform.selectAllNodes(this);
		for (JCheckBox ckb:checkboxes.keySet()) {
			ckb.setSelected(true);
		}
	}
	/**
	 * Also resets each cluster field to the cluster's current radical.
	 */
	public void deselectAll() {
		platform.clearSelection(this);
		for (JCheckBox ckb:checkboxes.keySet()) {
			ckb.setSelected(false);
			Node n = checkboxes.get(ckb);
			if (n instanceof Cluster) {
				TextField t = textFields.get(n);
				t.setText(((Cluster)n).getRadical());
			}
		}
	}

	private void changeLabels(int clusterCount,int hostCount,double heterogeneity) {
		this.clustersLabel.setText("#clusters: "+clusterCount);
		this.hostsLabel.setText("#hosts: "+hostCount);
		DecimalFormat df = new DecimalFormat();
		// Keeps at most three fraction digits, so 1.23456 is shown as 1.235.
		df.setMaximumFractionDigits(3);
		this.heterogeneityLabel.setText("CPU heterogeneity factor: "+df.format(heterogeneity));			
	}

	/**
	 * Skipping its own changes avoids overwriting the box the user just clicked. setSelected fires
	 * no action event, so syncing does not call back into the platform.
	 */
	public void selectionChanged(Object origin) {
		if (origin != SelectorManualPane.this) {
			for (Map.Entry<JCheckBox,Node> e:checkboxes.entrySet()) {
				e.getKey().setSelected(e.getValue().isSelected());
			}
		}
		changeLabels(platform.getClusterCount(true),platform.getHostCount(true),platform.getCpuHeterogeneity(true));
	}
}
