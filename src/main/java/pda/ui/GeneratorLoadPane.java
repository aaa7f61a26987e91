/*
 * Lets the user pick a ready-made platform and copy it into the shared platform. Each list entry
 * parses its file once when created and keeps its host count, cluster count and heterogeneity, so
 * moving the list selection only updates the labels from those cached fields. Only the Select
 * button, and the constructor for the first embedded entry, copy a platform into the shared one.
 * Load new parses a user-chosen file and appends it to the list without selecting or copying it.
 */
package pda.ui;

import java.awt.event.ActionEvent;
import java.text.DecimalFormat;

import javax.swing.AbstractAction;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import net.miginfocom.swing.MigLayout;

import pda.core.Platform;
import pda.core.PlatformNotFoundException;
import pda.core.PlatformParser;

public class GeneratorLoadPane extends JPanel  implements ListSelectionListener {
  private static final long serialVersionUID = 1L;
  private Platform platform;
  private JList list;
  private JLabel hostsLabel, clustersLabel, heterogeneityLabel;
  private DefaultListModel listModel;

  /**
   * A list entry: the parsed platform and its figures, taken once at construction; toString is the
   * text the list shows.
   */
  class ChoosablePlatform {
	String name;
	Platform p;
	int hostCount,clusterCount;
	double heterogeneity;

	/**
	 * The name serves both as the list label and as the parser's input.
	 */
	public ChoosablePlatform(String filename) throws PlatformNotFoundException {
	  this.name=filename;
	  this.p=new PlatformParser(filename);
	  this.hostCount=p.getHostCount(false);
	  this.clusterCount=p.getClusterCount(false);
	  this.heterogeneity=p.getCpuHeterogeneity(false);
	}

	/**
	 * Keeps a short display name apart from the path that is parsed.
	 */
	public ChoosablePlatform(String filename, String path) throws PlatformNotFoundException {
	  this.name=filename;
	  this.p=new PlatformParser(path);
	  this.hostCount=p.getHostCount(false);
	  this.clusterCount=p.getClusterCount(false);
	  this.heterogeneity=p.getCpuHeterogeneity(false);
	}
	public String toString() {
	  return this.name;
	}
  }

  /**
   * These names go straight to the parser as the first constructor's argument.
   */
  private String[] platformEmbedded={"das-3.xml","grid5000.xml"};

  public GeneratorLoadPane(Platform p) {
	platform=p;

	this.setLayout(new MigLayout("fill"));

	listModel=new DefaultListModel();

	/*add embededded platform files*/
	for(String s:this.platformEmbedded)
	  try {
		listModel.addElement(new ChoosablePlatform(s));
	  } catch (PlatformNotFoundException e1) {
		JOptionPane.showMessageDialog(this, "Impossible to find embeded platform "+s+"\nPlease report this bug","File not found",JOptionPane.ERROR_MESSAGE);
		// Exiting here matters because the code below casts the selected entry and copies its
		// platform, which needs at least one entry.
		System.exit(1);
	  }

	list = new JList(listModel);
	list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	// Selected before the listener is added, so no event fires; the labels are filled directly
	// below.
	list.setSelectedIndex(0);
	list.setLayoutOrientation(JList.VERTICAL);
	list.setVisibleRowCount(listModel.getSize());
	list.addListSelectionListener(this);

	this.add(new JScrollPane(list),"grow,span,wrap");
	// The shared platform starts as a copy of the first embedded entry.
	platform.copyPlatform(((ChoosablePlatform)list.getSelectedValue()).p);

	clustersLabel=new JLabel();
	hostsLabel=new JLabel();
	heterogeneityLabel=new JLabel();
	changeLabels(platform.getClusterCount(false),platform.getHostCount(false),platform.getCpuHeterogeneity(false));
	this.add(clustersLabel);
	this.add(hostsLabel,"wrap");
	this.add(heterogeneityLabel,"span,wrap");

	this.add(new JButton(new AbstractAction("Select this") {
	  private static final long serialVersionUID = 1L;

	  public void actionPerformed(ActionEvent e) {
		ChoosablePlatform cp=(ChoosablePlatform)list.getSelectedValue();
		// The only step that changes the shared platform after startup; selecting in the list
		// alone does not.
		platform.copyPlatform(cp.p);
	  }
	}));
	

	this.add(new JButton(new AbstractAction("Load new") {
	  private static final long serialVersionUID = 1L;

	  public void actionPerformed(ActionEvent e) {
		JFileChooser chooser = new JFileChooser(); 

		int returnVal = chooser.showOpenDialog(list);
		if(returnVal == JFileChooser.APPROVE_OPTION) {
		  try {
			// The file name labels the entry while the absolute path is parsed; a parse failure
			// adds nothing and shows an error.
			listModel.addElement(new ChoosablePlatform(chooser.getSelectedFile().getName(), chooser.getSelectedFile().getAbsolutePath()));
		  } catch (PlatformNotFoundException e1) {
			JOptionPane.showMessageDialog(chooser,"Impossible to find platform "+chooser.getSelectedFile().getAbsolutePath() ,"File "+chooser.getSelectedFile().getName()+" not found",JOptionPane.ERROR_MESSAGE);
		  }
		}
	  }
	}),"wrap");
  }

  private void changeLabels(int clusterCount, int hostCount, double heterogeneity) {
	clustersLabel.setText("#clusters: "+clusterCount);
	hostsLabel.setText("#hosts: "+hostCount);

	DecimalFormat df=new DecimalFormat();
	df.setMaximumFractionDigits(3);
	// At most three decimals, e.g. 2.34567 shows as 2.346; the default format also uses the
	// locale's separators.
	heterogeneityLabel.setText("CPU heterogeneity factor: "+df.format(heterogeneity));
  }

  public void valueChanged(ListSelectionEvent e) {
	ListSelectionModel lsm = list.getSelectionModel();
	//Ignore extra messages.
	if (e.getValueIsAdjusting()) return;
	// With no selection every label shows zero.
	if (lsm.isSelectionEmpty()) {
	  changeLabels(0,0,0);
	} else {
	  // Single selection mode makes the lowest selected index the only selected row.
	  ChoosablePlatform p=(ChoosablePlatform)listModel.elementAt(lsm.getMinSelectionIndex());
	  changeLabels(p.clusterCount,p.hostCount,p.heterogeneity);
	}
  }
}
