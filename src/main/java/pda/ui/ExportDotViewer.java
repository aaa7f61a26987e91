/*
 * Shows the platform as Graphviz dot text together with a PNG drawing of it, and lets the user
 * save that text to a file. Registering as a selection listener makes every selection change
 * rebuild both views. The rebuild writes the text to a fixed temporary dot file, runs neato on it
 * to make a numbered PNG, and loads that PNG into the label. The constructor ends with one rebuild
 * so the views are filled before any event arrives.
 */
package pda.ui;

import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.URL;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;

import net.miginfocom.swing.MigLayout;

import pda.core.Platform;
import pda.core.SelectionListener;

public class ExportDotViewer extends JPanel implements SelectionListener {

  private static final long serialVersionUID = 1L;
  private Platform platform;

  JTextPane outputText;
  JScrollPane scrollPicture;
  JLabel picture;

  public ExportDotViewer(Platform p) {
	this.platform=p;
	this.platform.addSelectionListener(this);

	outputText = new JTextPane();
	JScrollPane scrollPane = new JScrollPane();
	scrollPane.setViewportView(outputText);

	LayoutManager layout=new MigLayout();


	this.setLayout(layout);

	// Inside the anonymous action, this is the action, so the panel is captured here to parent the
	// save dialog.
	final ExportDotViewer me=this;

	JButton saveButton = new JButton(new AbstractAction("Save dot file") {
	  private static final long serialVersionUID = 1L;

	  public void actionPerformed(ActionEvent e) {
		try {
		  //save the content of the platform 
		  JFileChooser chooser = new JFileChooser(); 

		  int returnVal = chooser.showSaveDialog(me);
		  if(returnVal == JFileChooser.APPROVE_OPTION) {
			// The pane's current text is saved, so any edits made in the pane are kept rather than
			// a fresh platform export.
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

	picture=new JLabel();
	picture.setMinimumSize(new Dimension(200,200));
	scrollPicture=new JScrollPane(picture);
	this.add(scrollPicture,"grow,wrap,span");

	this.add(scrollPane,"grow,wrap,span");
	this.add(saveButton,"wrap");
	JTextPane warning = new JTextPane();
	warning.setText("This dot exporter works better for generated platforms than for loaded ones since the latter miss some informations such as the intermediate routers on multi-hops paths. This makes the inference of the graphical representation very difficult.");
	warning.setEditable(false);
	this.add(warning,"wrap,grow,span");
	this.selectionChanged(null);
  }

  /**
   * Tries a class-path resource first and falls back to the path as a plain file name.
   */
  protected ImageIcon createImageIcon(String path) {
	URL imgURL = getClass().getResource(path);
	if (imgURL != null) {
	  return new ImageIcon(imgURL, "");
	} else {
	  ImageIcon res=new ImageIcon(path);
	  if (res!=null)
		return res;
	}
	System.err.println("Couldn't find file: " + path);
	return null;
  }

  /**
   * Counts renders so each PNG gets a new name, e.g. out0.png, then out1.png; a reused name could
   * be served from the toolkit's image cache. It only advances once neato has run.
   */
  int serial=0;
  public void selectionChanged(Object origin) {
	System.out.println("Regenerate the dot file");
	outputText.setText(platform.toDot());
	/*save dot file*/
	try {
	  // neato reads the dot text from this fixed file.
	  FileOutputStream fout=new FileOutputStream("/tmp/simulacrum.out.dot");
	  PrintStream stream=new PrintStream(fout);
	  stream.println(getText());
	  stream.close();
	  fout.close();

	  /*run neato*/
	  String[] args={"neato", "-Tpng", "/tmp/simulacrum.out.dot", "-o", "/tmp/simulacrum.out"+serial+".png"};
	  // neato must be on the PATH; if it is missing, start throws and the old picture stays.
	  // The picture is loaded once neato has ended; it shares this program's streams, so no pipe
	  // is left open.
	  new ProcessBuilder(args).inheritIO().start().waitFor();

	  /*show png*/
	  System.out.println("Reload the dot file");
	  // Post-increment loads the PNG that neato just wrote, then moves on to the next number.
	  ImageIcon icon=createImageIcon("/tmp/simulacrum.out"+(serial++)+".png");
	  picture.setIcon(icon);
	} catch (IOException e) {
	  e.printStackTrace();
	} catch (InterruptedException e) {
	  e.printStackTrace();
	}
	// Relayout because the new icon may have a different size; the caret reset scrolls the text
	// back to the top.
	this.doLayout();
	outputText.setCaretPosition(0);
  }





  public String getText() {
	return outputText.getText();
  }

  public void clear() {
	outputText.setText("");
  }
}
