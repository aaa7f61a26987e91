/*
 * Drives Generator by setting its parameters from strings and checks the generated platform: node
 * counts, powers within each site's range, the routers, and routes through the backbone tree. It
 * also checks that a failed generation leaves the platform and its listeners untouched. A third
 * test checks adding, moving and deleting sites.
 */
package pda.generator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;

import javax.swing.tree.DefaultTreeModel;

import org.junit.Test;

import pda.core.Platform;
import pda.core.elements.Host;
import pda.core.elements.Node;
import pda.core.elements.Router;

public class GeneratorTest {

	/**
	 * Counts calls of the platform listener. JUnit builds a new test instance for each test, so
	 * the count starts at 0 every time.
	 */
	private int changes = 0;

	private static GeneratorListElement site(Generator g, int i) {
		return (GeneratorListElement) g.sites.getChildAt(i);
	}

	@Test
	public void generatesTwoSitesLinkedByTheBackbone() throws Exception {
		Platform p = new Platform();
		p.addPlatformListener(() -> changes++);
		Generator g = new Generator(p);
		// The added site is named site-2 because the constructor's site took site-1.
		g.sites.listElementAdd(new DefaultTreeModel(g));
		// site-1 keeps its defaults of one cluster and two hosts at 1E9 to 2E9, but with four
		// hosts per cluster. site-2 gets a single 3E9 host and no cluster.
		site(g, 0).clusterHostCount.setStringValue("4");
		site(g, 1).clusterCount.setStringValue("0");
		site(g, 1).hostCount.setStringValue("1");
		site(g, 1).minPower.setStringValue("3.0E9");
		site(g, 1).maxPower.setStringValue("3.0E9");
		g.generate();

		// The whole generation reaches the listener as one change, from the copy into p at the
		// end.
		assertEquals(1, changes);
		assertEquals(1, p.getClusterCount(false));
		assertEquals(4 + 2 + 1, p.getHostCount(false));
		List<Node> routers = new ArrayList<Node>();
		Node near = null, far = null;
		for (Node n : p.getNodes()) {
			if (n instanceof Router) routers.add(n);
			else {
				// Routers take the branch without a power check. site-1 keeps its default range of
				// 1E9 to 2E9, while site-2 is pinned at 3E9.
				double min = n.getSiteName().equals("site-1") ? 1.0E9 : 3.0E9;
				double max = n.getSiteName().equals("site-1") ? 2.0E9 : 3.0E9;
				assertTrue(n.getPower() >= min && n.getPower() <= max);
			}
			if (n instanceof Host && n.getSiteName().equals("site-1")) near = n;
			if (n instanceof Host && n.getSiteName().equals("site-2")) far = n;
		}
		assertEquals(3, routers.size());
		// near's up list is its own link followed by site-1's router link, and far's is the same
		// for site-2. No tail link is shared, so the route is 2 links up plus 2 down, 4 in all.
		assertEquals(4, p.routeGet(near.getId(), far.getId()).size());
		// far and its site router share the router's uplink, which is stripped from both lists.
		// That leaves only far's own link.
		for (Node r : routers)
			if (r.getSiteName().equals("site-2"))
				assertEquals(1, p.routeGet(far.getId(), r.getId()).size());
	}

	@Test
	public void minPowerAboveMaxFailsAndKeepsThePlatform() throws Exception {
		Platform p = new Platform();
		p.addPlatformListener(() -> changes++);
		Generator g = new Generator(p);
		// A min of 3E9 is above site-1's default max of 2E9, so generate throws before anything is
		// copied into p.
		site(g, 0).minPower.setStringValue("3.0E9");
		try {
			g.generate();
			fail();
		} catch (GenerationFailedException e) {
			assertTrue(e.getCause().getMessage().contains("site-1"));
		}
		assertEquals(0, changes);
		assertEquals(0, p.getNodeCount());
	}

	private static String names(Generator g) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < g.sites.getChildCount(); i++)
			sb.append(site(g, i).getValue()).append(' ');
		return sb.toString().trim();
	}

	@Test
	public void sitesAreAddedDeletedAndMoved() {
		Generator g = new Generator(new Platform());
		DefaultTreeModel model = new DefaultTreeModel(g);
		g.sites.listElementAdd(model);
		g.sites.listElementAdd(model);
		// The order starts as site-1 site-2 site-3.
		GeneratorListElement first = site(g, 0), last = site(g, 2);
		g.sites.listElementUp(model, last);
		assertEquals("site-1 site-3 site-2", names(g));
		g.sites.listElementDown(model, first);
		assertEquals("site-3 site-1 site-2", names(g));
		// Moving the last site down is ignored.
		g.sites.listElementDown(model, site(g, 2));
		assertEquals("site-3 site-1 site-2", names(g));
		// The first two deletions remove site-1 and site-3. The third is refused because only one
		// site is left.
		g.sites.listElementDel(model, first);
		g.sites.listElementDel(model, last);
		g.sites.listElementDel(model, site(g, 0));
		assertEquals("site-2", names(g));
	}
}
