/*
 * Checks that the selected part of a platform survives export to XML and parsing back with its
 * nodes, links and routes intact. It also checks that deselected nodes drop out of the XML and Dot
 * output together with their links and routes.
 */
package pda.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Test;

public class ExportTest {

	/**
	 * PlatformParser takes a path, so the XML is written to a temporary file first. The file is
	 * removed when the JVM exits.
	 */
	private static Platform reload(Platform p) throws Exception {
		File f = File.createTempFile("export", ".xml");
		f.deleteOnExit();
		Files.writeString(f.toPath(), p.toXml());
		return new PlatformParser(f.getAbsolutePath());
	}

	@Test
	public void fullySelectedPlatformReadsBackTheSame() throws Exception {
		Platform p = new PlatformParser("small.xml");
		// Only the selected part is exported, so everything is selected before the whole platform
		// is compared.
		p.selectAllNodes(null);
		Platform q = reload(p);
		assertEquals(p.nodes.keySet(), q.nodes.keySet());
		assertEquals(p.links.keySet(), q.links.keySet());
		assertEquals(p.routes.keySet(), q.routes.keySet());
		// The two platforms hold distinct Route objects, so routes are compared by their
		// destinations and their text.
		for (Map.Entry<String, Map<String, Route>> m : p.routes.entrySet()) {
			assertEquals(m.getValue().keySet(), q.routes.get(m.getKey()).keySet());
			for (String dst : m.getValue().keySet())
				assertEquals(p.routeGet(m.getKey(), dst).toString(), q.routeGet(m.getKey(), dst).toString());
		}
	}

	@Test
	public void routeWithoutEndsIsWrittenAsMulti() {
		assertEquals("  <route:multi src=\"null\" dst=\"null\" symmetric=\"NO\">\n  </route:multi>\n\n", new Route().toString());
	}

	@Test
	public void partOfThePlatformReadsBack() throws Exception {
		Platform p = new PlatformParser("small.xml");
		p.selectAllNodes(null);
		p.deselectNode("alpha", null);
		String xml = p.toXml();
		assertFalse(xml.contains("alpha"));
		// l1 is on the alpha-beta route, so it leaves the export along with alpha.
		assertFalse(xml.contains("<link id=\"l1\""));
		Platform q = reload(p);
		assertEquals(3, q.getNodeCount());
		assertNull(q.routes.get("gamma"));
	}

	@Test
	public void deselectedNodesLeaveNoLinkSelected() throws Exception {
		Platform p = new PlatformParser("small.xml");
		p.selectAllNodes(null);
		p.deselectNode("beta", null);
		p.deselectNode("gamma", null);
		// alpha and delta stay selected, but no route joins them
		String xml = p.toXml();
		assertTrue(xml.contains("<host id=\"alpha\""));
		assertFalse(xml.contains("<link "));
		assertFalse(xml.contains("<route"));
		// The Dot output writes each edge with "--", so its absence means no selected route joins
		// alpha and delta.
		assertFalse(p.toDot().contains("--"));
	}
}
