/*
 * Checks the manual selection pane on das-3. A check box per cluster and a text field holding each
 * cluster's host range drive the platform selection. The count labels and an XML viewer on the
 * same platform follow that selection.
 */
package pda.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.TextField;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.Test;

import pda.core.Platform;
import pda.core.PlatformParser;

public class SelectorManualPaneTest {

	/**
	 * A cluster's check box is labelled with the cluster id.
	 */
	private static JCheckBox box(SelectorManualPane pane, String id) {
		for (JCheckBox b : PdaAppTest.find(pane, JCheckBox.class))
			if (b.getText().equals(id)) return b;
		throw new IllegalArgumentException(id);
	}

	/**
	 * Collects the count labels, those whose text starts with "#", in component order.
	 */
	private static String labels(SelectorManualPane pane) {
		StringBuffer sb = new StringBuffer();
		for (JLabel l : PdaAppTest.find(pane, JLabel.class))
			if (l.getText().startsWith("#")) sb.append(l.getText()).append(' ');
		return sb.toString().trim();
	}

	@Test
	public void checkboxesAndRangesDriveTheSelection() throws Exception {
		Platform p = new Platform();
		p.copyPlatform(new PlatformParser("das-3.xml"));
		SelectorManualPane pane = new SelectorManualPane(p);
		ExportXmlViewer xml = new ExportXmlViewer(p);
		JFrame frame = new JFrame();
		frame.add(pane);
		frame.pack(); // the range fields need their peers to report text changes
		assertEquals("#clusters: 5 #hosts: 272", labels(pane));

		box(pane, "vu").doClick();
		// vu holds 85 hosts: 272 - 187.
		assertEquals("#clusters: 4 #hosts: 187", labels(pane));
		assertFalse(xml.getText().contains("vu"));
		// Deselecting vu must leave the links of selected clusters, such as delft's, in the
		// export.
		assertTrue(xml.getText().contains("<link id=\"delft-link\""));
		box(pane, "vu").doClick();
		// Reselecting vu brings back its route to delft.
		assertTrue(xml.getText().contains("src=\"vu\" dst=\"delft\""));

		List<TextField> ranges = PdaAppTest.find(pane, TextField.class);
		TextField leiden = null;
		for (TextField t : ranges)
			if (t.getText().equals("0-31")) leiden = t;
		leiden.setText("0-9");
		// The empty task waits until queued events have run, so the text change is handled before
		// the labels are read.
		SwingUtilities.invokeAndWait(() -> { });
		// 0-9 keeps 10 of leiden's 32 hosts: 272 - 22 = 250.
		assertEquals("#clusters: 5 #hosts: 250", labels(pane));
		assertTrue(xml.getText().contains("radical=\"0-9\""));
		pane.deselectAll();
		SwingUtilities.invokeAndWait(() -> { });
		// Deselecting all puts the range field back to leiden's full range.
		assertEquals("0-31", leiden.getText());
		pane.selectAll();
		assertEquals("#clusters: 5 #hosts: 272", labels(pane));
		frame.dispose();
	}
}
