/*
 * Checks the automatic selection pane. Computing the possibilities must fill the combo box once,
 * with every combo event on the event thread, even when the button is clicked twice. The move and
 * delete buttons must follow which filter is selected.
 */
package pda.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import org.junit.Test;

import pda.core.Platform;
import pda.core.PlatformParser;

public class SelectorAutoPaneTest {

	@Test
	public void computeFillsTheComboOnceOnTheEventThread() throws Exception {
		Platform p = new Platform();
		p.copyPlatform(new PlatformParser("small.xml"));
		SelectorAutoPane pane = new SelectorAutoPane(p);
		JComboBox combo = null;
		// Only the combo box placed directly on the pane is taken as the result list.
		for (JComboBox c : PdaAppTest.find(pane, JComboBox.class))
			if (c.getParent() == pane) combo = c;
		List<Boolean> onEventThread = new ArrayList<Boolean>();
		combo.addActionListener(e -> onEventThread.add(SwingUtilities.isEventDispatchThread()));
		JButton compute = PdaAppTest.button(pane, "Compute possibilities");
		// Both clicks run in one event-thread task, so the second comes while the first
		// computation may still be running.
		SwingUtilities.invokeAndWait(() -> { compute.doClick(); compute.doClick(); });
		boolean[] done = { false };
		// The button being enabled again marks the end of the computation, so the test polls it on
		// the event thread every 20 ms.
		while (!done[0]) {
			Thread.sleep(20);
			SwingUtilities.invokeAndWait(() -> done[0] = compute.isEnabled());
		}
		assertEquals(15, combo.getItemCount()); // every non-empty subset of the 4 nodes, once
		assertFalse(onEventThread.isEmpty());
		assertFalse(onEventThread.contains(false));
	}

	@Test
	public void filterControlsFollowTheSelectedRank() {
		SelectorAutoPane pane = new SelectorAutoPane(new Platform());
		JButton add = PdaAppTest.button(pane, "+");
		add.doClick();
		add.doClick();
		// Selecting rank 1 and then rank 0 checks that the buttons are updated on every selection
		// change. The first rank can move down but not up.
		pane.tree.setSelectionPath(new TreePath(new Object[] { pane.root, pane.root.getChildAt(1) }));
		pane.tree.setSelectionPath(new TreePath(new Object[] { pane.root, pane.root.getChildAt(0) }));
		assertFalse(PdaAppTest.button(pane, "^").isEnabled());
		assertTrue(PdaAppTest.button(pane, "v").isEnabled());
		assertTrue(PdaAppTest.button(pane, "-").isEnabled());
	}
}
