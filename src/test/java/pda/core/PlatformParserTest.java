/*
 * Loads sample platform files and checks what PlatformParser builds from them. The checks cover
 * node order with an included file, site properties, cluster host ranges, routes and their
 * symmetry, and the reaction to a missing file or a refused tag. The resulting Platform is queried
 * directly, including its routes map, keyed by source id and then by destination id.
 */
package pda.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class PlatformParserTest {

	@Test
	public void loadsNodesPropsIncludesAndRoutes() throws Exception {
		Platform p = new PlatformParser("small.xml");
		assertEquals(4, p.getNodeCount());
		// Node order is alpha, beta, delta, gamma, so index 2 is the node read from the included
		// file.
		assertEquals("delta", p.getNode(2).getId()); // from the included file
		assertEquals("north", p.getNode("alpha").getSiteName());
		// The radical "0-3,7" names hosts 0 to 3 and 7, five in all, so 3 + 5 gives 8.
		assertEquals(8, p.getHostCount(false)); // 3 hosts and a cluster of "0-3,7"
		assertEquals(1, p.getClusterCount(false));
		assertEquals(3.0E9, p.getNode("delta").getPower(), 0);
		assertEquals("  <route src=\"alpha\" dst=\"beta\">\n    <link:ctn id=\"l1\"/>\n    <link:ctn id=\"l2\"/>\n  </route>\n\n",
				routeText(p, "alpha", "beta"));
		// a route:multi without symmetric attribute goes both ways
		assertEquals(2, p.routeGet("alpha", "gamma").size());
		assertEquals(2, p.routeGet("gamma", "alpha").size());
		// The alpha-beta route is a plain route and is not mirrored, so beta has no entry as a
		// source.
		assertNull(p.routes.get("beta"));
	}

	/**
	 * appendToString needs the platform to write the route, and the text it produces ends with a
	 * blank line.
	 */
	static String routeText(Platform p, String src, String dst) {
		StringBuffer sb = new StringBuffer();
		p.routeGet(src, dst).appendToString(sb, p);
		return sb.toString();
	}

	@Test
	public void embeddedPlatformsLoadWithoutValidityErrors() throws Exception {
		PrintStream err = System.err;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		// Anything the two parses print on System.err is captured, and the test demands that it be
		// empty. The finally block restores the real stream even when a parse throws.
		System.setErr(new PrintStream(buf, true));
		Platform das, g5k;
		try {
			das = new PlatformParser("das-3.xml");
			g5k = new PlatformParser("grid5000.xml");
		} finally {
			System.setErr(err);
		}
		assertEquals("", buf.toString());
		assertEquals(5, das.getClusterCount(false));
		assertEquals(272, das.getHostCount(false));
		assertEquals(2, das.routeGet("vu", "delft").size());
		assertEquals(21, g5k.getClusterCount(false));
		assertEquals(4, g5k.routeGet("gdx", "azur").size());
		assertEquals(2, g5k.routeGet("azur", "sol").size());
	}

	@Test(expected = PlatformNotFoundException.class)
	public void missingFileIsNotFound() throws Exception {
		new PlatformParser("no-such-platform.xml");
	}

	@Test
	public void refusedTagStopsTheParseAndKeepsWhatCameBefore() throws Exception {
		// router.xml holds a refused tag between the nodes "before" and "after". The parse stops
		// there without an exception escaping the constructor and keeps the nodes read so far.
		Platform p = new PlatformParser("router.xml");
		assertNotNull(p.getNode("before"));
		assertNull(p.getNode("after"));
		assertFalse(p.getNodes().isEmpty());
	}
}
