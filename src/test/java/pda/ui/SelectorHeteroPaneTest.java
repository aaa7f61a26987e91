/*
 * Checks that the heterogeneity pane, built before any platform is loaded, follows two platform
 * changes and applies its first proposal once. It also checks that the pane rebuilds its spinners
 * without piling up listeners.
 */
package pda.ui;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JSpinner;

import org.junit.Test;

import pda.core.Platform;
import pda.core.PlatformParser;

public class SelectorHeteroPaneTest {

	@Test
	public void selectThisAppliesTheSelectionOnceAfterPlatformChanges() throws Exception {
		Platform p = new Platform();
		SelectorHeteroPane pane = new SelectorHeteroPane(p);
		// Two loads in a row; the pane must end up working on small.xml.
		p.copyPlatform(new PlatformParser("das-3.xml"));
		p.copyPlatform(new PlatformParser("small.xml"));
		// Index 2 is the node-count spinner in the depth-first order of PdaAppTest.find.
		PdaAppTest.find(pane, JSpinner.class).get(2).setValue(2); // #nodes
		PdaAppTest.button(pane, "Compute possibilities").doClick();
		List<Object> origins = new ArrayList<Object>();
		p.addSelectionListener(origins::add);
		PdaAppTest.button(pane, "Select this").doClick();
		// the clear, then delta and gamma, the first proposal (heterogeneity 4/3)
		assertEquals(3, origins.size());
		// delta (1 host) and gamma (5 hosts) give 6 hosts and 1 cluster.
		assertEquals(6, p.getHostCount(true));
		assertEquals(1, p.getClusterCount(true));

		// each rebuild leaves one editor on a spinner, with its own pattern
		JSpinner max = PdaAppTest.find(pane, JSpinner.class).get(1);
		JSpinner fresh = PdaAppTest.find(new SelectorHeteroPane(new Platform()), JSpinner.class).get(1);
		// A freshly built pane is the reference, so an equal listener count shows that rebuilds
		// added no listeners.
		assertEquals(fresh.getChangeListeners().length, max.getChangeListeners().length);
		max.setValue(1000.0);
		// 1000.0 is displayed as "1000", so the editor's pattern shows no decimal places.
		assertEquals("1000", ((JSpinner.DefaultEditor) max.getEditor()).getTextField().getText());
	}
}
