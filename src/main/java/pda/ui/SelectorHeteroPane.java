/*
 * Lets the user pick a CPU heterogeneity range and a node count, lists the node sets that match,
 * and applies the chosen set as the platform's selection. The spinners feed the compute button,
 * which fills the combo from a ConfigurationIteratorOld. Choosing an entry in the combo refreshes
 * the labels, and the apply button turns the entry into platform selections. The pane listens to
 * the platform, and platformChanged only rebuilds the layout around the same field components.
 * Listeners are attached once in the constructor, and changing any spinner disables the result
 * controls until the next compute.
 */
package pda.ui;

import java.awt.event.ActionEvent;
import java.text.DecimalFormat;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import net.miginfocom.swing.MigLayout;

import pda.core.Platform;
import pda.core.PlatformListener;
import pda.core.elements.Node;

public class SelectorHeteroPane extends JScrollPane implements PlatformListener {
	private static final long serialVersionUID = 1L;

	private JPanel content = new JPanel();

	private Platform platform;
	
	/**
	 * Both heterogeneity spinners allow 1.0 to 1000 in steps of 0.05. Their Double start values
	 * make getValue return Double, which the compute action casts.
	 */
	private JSpinner hCpuMinSpinner = new JSpinner(new SpinnerNumberModel(1.0,1.0,1000.0,0.05));
	private JSpinner hCpuMaxSpinner = new JSpinner(new SpinnerNumberModel(1.5,1.0,1000.0,0.05));
	/**
	 * The integer start value makes getValue return Integer. The count ranges from 2 to 1000.
	 */
	private JSpinner nodeCountSpinner = new JSpinner(new SpinnerNumberModel(3,2,1000,1));
	private JLabel lbChoice = new JLabel("Possible selections:");
	private JComboBox comboChoice = new JComboBox();
	private JButton btnApply = new JButton("Select this");
	private JLabel lbHosts = new JLabel("#hosts:");
	private JLabel lbClusters = new JLabel("#clusters:");
	private JLabel lbCpuHet = new JLabel("Cpu heterogeneity:");
	
	public SelectorHeteroPane(Platform p) {
		this.platform = p;
		p.addPlatformListener(this);
		this.setViewportView(content);
		this.content.setLayout(new MigLayout());
		// The listeners are registered once here, since platformChanged only rebuilds the layout.
		// Any parameter change disables the result controls, so a list computed from old
		// parameters cannot be applied until it is recomputed.
		ChangeListener disableAll = new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				SelectorHeteroPane.this.comboChoice.setEnabled(false);
				SelectorHeteroPane.this.lbChoice.setEnabled(false);
				SelectorHeteroPane.this.btnApply.setEnabled(false);
				SelectorHeteroPane.this.lbHosts.setEnabled(false);
				SelectorHeteroPane.this.lbClusters.setEnabled(false);
				SelectorHeteroPane.this.lbCpuHet.setEnabled(false);
			}
		};
		hCpuMinSpinner.addChangeListener(disableAll);
		hCpuMaxSpinner.addChangeListener(disableAll);
		nodeCountSpinner.addChangeListener(disableAll);
		// This fires when the selected item changes. Adding the first item to an empty combo
		// selects it, so the labels fill in as soon as results arrive.
		comboChoice.addActionListener(new AbstractAction() {
			private static final long serialVersionUID = 1L;

			public void actionPerformed(ActionEvent e) {
				// Update fields (clusters, hosts, cpu het etc.) from config
				changeLabels((ConfigurationOld) comboChoice.getSelectedItem());					
			}
		});
		this.btnApply.addActionListener(new AbstractAction() {
			private static final long serialVersionUID = 1L;

			public void actionPerformed(ActionEvent e) {
				// The selection holds one character per platform node index, and '1' marks a
				// chosen node. For example, "0110" selects nodes 1 and 2. The current selection is
				// cleared first, so only the listed nodes end up selected.
				ConfigurationOld config = (ConfigurationOld) comboChoice.getSelectedItem();
				// Clean the current selection
				platform.clearSelection(SelectorHeteroPane.this);
				// Now, notify with origin reference the selected nodes
				for (int i=0;i<config.selection.length();++i) {
					if (config.selection.charAt(i)=='1') {
						Node n = platform.getNode(i);
						platform.selectNode(n.getId(), SelectorHeteroPane.this);
					}
				}
			}
		});
		// Builds the first layout here; the same method runs again on each platform change.
		platformChanged();
	}

	public void platformChanged() {
		// Clears the previous layout so a rebuild does not add duplicate components. The spinners
		// are fields, so their values survive a rebuild; setting a new editor dismisses the old one.
		content.removeAll();
		content.add(new JLabel("Min CPU heterogeneity"));
		// Shows up to two decimals, matching the 0.05 step.
		hCpuMinSpinner.setEditor(new JSpinner.NumberEditor(hCpuMinSpinner, "#########.##"));
		content.add(hCpuMinSpinner,"growx,wrap");

		content.add(new JLabel("Max CPU heterogeneity"));
		hCpuMaxSpinner.setEditor(new JSpinner.NumberEditor(hCpuMaxSpinner, "#########.##"));
		content.add(hCpuMaxSpinner,"growx,wrap");

		content.add(new JLabel("#nodes"));
		nodeCountSpinner.setEditor(new JSpinner.NumberEditor(nodeCountSpinner, "#########"));
		content.add(nodeCountSpinner,"growx,wrap");
		
		// Button to generate the possibilities
		content.add(new JButton(new AbstractAction("Compute possibilities") {
			private static final long serialVersionUID = 1L;

			// Drains the whole iterator on the event thread before the result controls are enabled
			// again.
			public void actionPerformed(ActionEvent arg0){
				comboChoice.removeAllItems();
				ConfigurationIteratorOld it = new ConfigurationIteratorOld(
					SelectorHeteroPane.this.platform,
					(Integer) SelectorHeteroPane.this.nodeCountSpinner.getValue(),
					(Double) SelectorHeteroPane.this.hCpuMinSpinner.getValue(),
					(Double) SelectorHeteroPane.this.hCpuMaxSpinner.getValue());
				while (it.hasNext()) {
					comboChoice.addItem(it.next());
				}
				comboChoice.setEnabled(true);
				lbChoice.setEnabled(true);
				btnApply.setEnabled(true);
				lbHosts.setEnabled(true);
				lbClusters.setEnabled(true);
				lbCpuHet.setEnabled(true);
			}
		}),"wrap,span,align 50% 50%");
		
		this.lbChoice.setEnabled(false);
		content.add(lbChoice);

		this.comboChoice.setEditable(false);
		this.comboChoice.setEnabled(false);
		content.add(comboChoice,"wrap,span,growx");

		this.lbHosts.setEnabled(false);
		this.lbClusters.setEnabled(false);
		this.lbCpuHet.setEnabled(false);
		content.add(lbClusters);
		content.add(lbHosts,"wrap");
		content.add(lbCpuHet,"span,wrap,grow");

		this.btnApply.setEnabled(false);
		content.add(btnApply,"wrap,span,align 50% 50%");
		
		content.doLayout();
		// Keeps the scroll pane from shrinking below the size its content prefers.
		this.setMinimumSize(content.getPreferredSize());
		content.repaint();
	}

	/**
	 * A null config, as when the combo is emptied, blanks the figures and greys the labels.
	 */
	protected void changeLabels(ConfigurationOld config) {
		if (config == null) {
			this.lbHosts.setEnabled(false);
			this.lbClusters.setEnabled(false);
			this.lbCpuHet.setEnabled(false);
			this.lbHosts.setText("#hosts: ");
			this.lbClusters.setText("#clusters: ");
			this.lbCpuHet.setText("Cpu heterogeneity: ");
		} else {
			this.lbHosts.setEnabled(true);
			this.lbClusters.setEnabled(true);
			this.lbCpuHet.setEnabled(true);
			this.lbHosts.setText("#hosts: "+config.hostCount);
			this.lbClusters.setText("#clusters: "+config.clusterCount);
			// Keeps at most two fraction digits, so 1.23456 is shown as 1.23.
			DecimalFormat df = new DecimalFormat();
			df.setMaximumFractionDigits(2);
			this.lbCpuHet.setText("Cpu heterogeneity: "+df.format(config.cpuHeterogeneity));
		}
	}
	
}
