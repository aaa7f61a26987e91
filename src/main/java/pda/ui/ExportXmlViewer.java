/*
 * Shows the platform as XML in an editable text pane, refreshed on each selection change, with a
 * Save button that writes the pane's text to a file chosen by the user.
 */
package pda.ui;

import java.awt.BorderLayout;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;

import pda.core.Platform;
import pda.core.SelectionListener;

public class ExportXmlViewer extends JPanel implements SelectionListener {

  private static final long serialVersionUID = 1L;
  private Platform platform;

  JTextPane outputText;

  public ExportXmlViewer(Platform p) {
	this.platform=p;
	this.platform.addSelectionListener(this);

	outputText = new JTextPane();
	JScrollPane scrollPane = new JScrollPane();
	scrollPane.setViewportView(outputText);

	LayoutManager layout=new BorderLayout();


	this.setLayout(layout);

	// Inside the anonymous action, this is the action, so the panel is captured to parent the save
	// dialog.
	final ExportXmlViewer me=this;

	JButton saveButton = new JButton(new AbstractAction("Save") {
	  private static final long serialVersionUID = 1L;

	  public void actionPerformed(ActionEvent e) {
		try {
		  //save the content of the platform 
		  JFileChooser chooser = new JFileChooser(); 


		  int returnVal = chooser.showSaveDialog(me);
		  if(returnVal == JFileChooser.APPROVE_OPTION) {
			// Saves the pane's text, so hand edits are written rather than a new export.
			FileOutputStream fout=new FileOutputStream(chooser.getSelectedFile().getAbsolutePath());
			PrintStream stream=new PrintStream(fout);
			stream.println(getText());
			stream.close();
			fout.close();
		  }
		} catch (IOException ex) {
		  ex.printStackTrace();
		}
	  }
	});

	this.add(scrollPane, BorderLayout.CENTER);
	this.add(saveButton, BorderLayout.PAGE_END);

	// Initial fill; unlike later refreshes, the caret is not moved back to the top here.
	outputText.setText(this.platform.toXml());
  }




  public void selectionChanged(Object origin) {
	outputText.setText(this.platform.toXml());
	outputText.setCaretPosition(0);
  }





  public String getText() {
	return outputText.getText();
  }

  public void clear() {
	outputText.setText("");
  }
}
