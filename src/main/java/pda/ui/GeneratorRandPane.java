/*
 * Shows the generator's parameters as an editable tree and builds a random platform when Generate
 * is pressed. The generator takes the shared platform and is also the tree's root node, so the
 * tree displays the generator's own node structure. Selecting a parameter node shows its
 * description below the tree.
 */
package pda.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import net.miginfocom.swing.MigLayout;

import pda.core.Platform;
import pda.generator.GenerationFailedException;
import pda.generator.Generator;
import pda.parameters.Parameter;

public class GeneratorRandPane extends JPanel {

  private static final long serialVersionUID = 1L;

  Generator root;
  JTree tree;

  protected Platform platform;
  
  public GeneratorRandPane(Platform p) {
	this.platform=p;

	// The generator is built on the shared platform and acts directly as the root node of the tree
	// model.
	root=new Generator(p);
	tree=new JTree(root);

	this.setLayout(new MigLayout("fill"));

	// A single object serves as both the editor and the renderer of every cell.
	ParameterCellView pe=new ParameterCellView(tree);
	tree.setCellEditor(pe);
	tree.setCellRenderer(pe);
	tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
	tree.setEditable(true);
	tree.expandPath(new TreePath(tree.getModel().getRoot()));
        // getRowCount grows as rows expand, so this loop also reaches and opens nested rows.
        for (int row = 0; row < tree.getRowCount(); row++)
          tree.expandRow(row);
        tree.setShowsRootHandles(false);

        
        JScrollPane sp = new JScrollPane(tree); 
        this.add(sp, "wrap,grow,shpy 200,span");

        JButton btnGenerate = new JButton("Generate");
        btnGenerate.addActionListener(new AbstractAction() {
          private static final long serialVersionUID = 1L;
          public void actionPerformed(ActionEvent evt) {
        	try {
        	  root.generate();
        	} catch (GenerationFailedException e) {
        	  // The dialog shows the failure's cause rather than the wrapping exception.
        	  JOptionPane.showMessageDialog(GeneratorRandPane.this,e.getCause(),"Generation failed",JOptionPane.ERROR_MESSAGE);
        	}
          }
        });
        this.add(btnGenerate,"wrap,span,align 50% 50%");

        this.add(new JLabel("Description of the selected node"), "wrap");
        final JTextPane labelDesc = new JTextPane(); 
        this.add(labelDesc,"wrap,span,growx");
        tree.addTreeSelectionListener(new TreeSelectionListener(){
          public void valueChanged(TreeSelectionEvent e) {
        	DefaultMutableTreeNode node = (DefaultMutableTreeNode) tree.getLastSelectedPathComponent();
        	if (node == null) return;
        	// Only parameter nodes carry a description; any other selected node clears the text.
        	if (node instanceof Parameter) {
        	  Parameter param=(Parameter)node;
              labelDesc.setText(param.getDescription());
              return;
        	}
            labelDesc.setText("");
          }
        }
            );
  }
}
