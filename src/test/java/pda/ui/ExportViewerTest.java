package pda.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.Test;

import pda.core.Platform;
import pda.core.PlatformParser;

/**
 * small.xml with beta deselected: the hosts alpha (1E9) and delta (3E9), and the cluster gamma (4E9,
 * 5 hosts); of the selected routes alpha-gamma has two links and delta-gamma one.
 */
public class ExportViewerTest {

	private Platform p;

	@Before
	public void selectAllButBeta() throws Exception {
		p = new PlatformParser("small.xml");
		p.selectAllNodes(null);
		p.deselectNode("beta", null);
	}

	@Test
	public void statisticsDescribeTheSelection() {
		String text = new ExportStatViewer(p).getText();
		assertTrue(text, text.startsWith("#hosts: 7\n#clusters: 1\n"));
		assertTrue(text, text.contains("Power support: [1.0E9;4.0E9]\n"));
	}

	@Test
	public void dotHoldsTheSelectedNodesAndOneLinkRoutes() {
		ExportDotViewer viewer = new ExportDotViewer(p);
		assertTrue(SwingUtilities.isDescendingFrom(viewer.outputText, viewer));
		String dot = viewer.getText();
		assertTrue(dot, dot.contains(" \"alpha\" [shape=circle];\n"));
		assertTrue(dot, dot.contains(" \"delta\" [shape=circle];\n"));
		assertTrue(dot, dot.contains(" \"gamma\" [shape=\"diamond\"];\n"));
		assertTrue(dot, dot.contains(" \"delta\" -- \"gamma\";"));
		assertFalse(dot, dot.contains("beta"));
		assertFalse(dot, dot.contains("\"alpha\" --"));
	}
}
