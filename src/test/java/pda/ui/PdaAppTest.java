/*
 * Starts the whole application and checks its tab titles. It also checks that das-3 is loaded at
 * start, with one check box per cluster and every cluster in the XML export. The two helpers here
 * find components in a Swing tree and are shared by the other UI tests.
 */
package pda.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JTabbedPane;

import org.junit.Test;

public class PdaAppTest {

	/**
	 * Walks the component tree depth first, starting with c itself, and collects each component of
	 * the given type in that order. Callers index into this order, for example get(2) for a
	 * spinner.
	 */
	static <T> List<T> find(Component c, Class<T> type) {
		List<T> res = new ArrayList<T>();
		if (type.isInstance(c)) res.add(type.cast(c));
		if (c instanceof Container)
			for (Component child : ((Container) c).getComponents())
				res.addAll(find(child, type));
		return res;
	}

	/**
	 * Returns the first button whose text matches exactly. If none matches, it throws with the
	 * text as message, so a renamed button fails the test.
	 */
	static JButton button(Component c, String text) {
		for (JButton b : find(c, JButton.class))
			if (b.getText().equals(text)) return b;
		throw new IllegalArgumentException(text);
	}

	@Test
	public void startsWithDas3Active() {
		PdaApp app = new PdaApp();
		app.init();
		List<String> tabs = new ArrayList<String>();
		for (JTabbedPane t : find(app.getContentPane(), JTabbedPane.class))
			for (int i = 0; i < t.getTabCount(); i++)
				tabs.add(t.getTitleAt(i));
		assertEquals(List.of("Pick a platform", "Generate a platform", "Automatic selection", "Manual selection",
				"Heterogeneity selection", "XML exporter", "Statistics", "Dot exporter"), tabs);

		List<String> boxes = new ArrayList<String>();
		for (JCheckBox b : find(find(app.getContentPane(), SelectorManualPane.class).get(0), JCheckBox.class))
			boxes.add(b.getText());
		// Sorting makes the check independent of the order in which the check boxes are laid out.
		boxes.sort(null);
		assertEquals(List.of("delft", "leiden", "multimedian", "uva", "vu"), boxes);
		String xml = find(app.getContentPane(), ExportXmlViewer.class).get(0).getText();
		for (String id : boxes)
			assertTrue(xml.contains("<cluster id=\"" + id + "\""));
		app.dispose();
	}
}
