package pda.generator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import pda.core.Platform;
import pda.core.Route;
import pda.core.elements.Cluster;
import pda.core.elements.Host;
import pda.core.elements.Link;
import pda.core.elements.Node;
import pda.core.elements.Router;
import pda.parameters.CompositeParameter;
import pda.parameters.DoubleParameter;

/**
 * Random platform generator, root of the generation parameter tree.
 * The generated platform is a tree: a backbone router, one router per site linked to it, and the
 * clusters and hosts of each site linked to the site's router.
 */
public class Generator extends CompositeParameter {
	private static final long serialVersionUID = 1L;

	private Platform platform;
	private Random rand = new Random();

	GeneratorEditableList sites = new GeneratorEditableList("Sites", "The sites of the generated platform");
	DoubleParameter bandwidth = new DoubleParameter("bandwidth", 0.0, 1.25E8, null, "Bandwidth of every generated link and cluster network (in bytes/s)");
	DoubleParameter latency = new DoubleParameter("latency", 0.0, 1.0E-4, null, "Latency of every generated link and cluster network (in s)");

	public Generator(Platform p) {
		super("Generator", "Generate a random platform made of sites linked by a backbone");
		this.platform = p;
		this.add(sites);
		this.add(bandwidth);
		this.add(latency);
	}

	/**
	 * Builds a new platform and hands it to the program's platform, which is left as it was on
	 * failure.
	 */
	public void generate() throws GenerationFailedException {
		Platform res = new Platform();
		double bw = bandwidth.getValue();
		double lat = latency.getValue();
		// Links from each node up to the backbone, the node's own link first
		Map<Node, List<Link>> up = new HashMap<Node, List<Link>>();
		Router backbone = new Router();
		res.nodeAdd(backbone);
		up.put(backbone, new ArrayList<Link>());

		for (int i = 0; i < sites.getChildCount(); i++) {
			GeneratorListElement site = (GeneratorListElement) sites.getChildAt(i);
			String name = (String) site.getValue();
			double min = site.minPower.getValue();
			double max = site.maxPower.getValue();
			if (min > max)
				throw new GenerationFailedException(new IllegalArgumentException("Site " + name + ": min power is above max power"));

			Router router = new Router();
			router.setProp("site", name);
			attach(res, up, router, backbone, bw, lat);
			for (int c = 0; c < site.clusterCount.getValue(); c++) {
				Cluster cluster = new Cluster(site.clusterHostCount.getValue() - 1, randomUniform(rand, min, max), bw, lat, bw, lat);
				cluster.setProp("site", name);
				attach(res, up, cluster, router, bw, lat);
			}
			for (int h = 0; h < site.hostCount.getValue(); h++) {
				Host host = new Host(randomUniform(rand, min, max));
				host.setProp("site", name);
				attach(res, up, host, router, bw, lat);
			}
		}

		// Each route climbs to the lowest router shared by both ends, then goes down
		for (Node src : up.keySet()) {
			for (Node dst : up.keySet()) {
				if (src == dst) continue;
				List<Link> srcUp = new ArrayList<Link>(up.get(src));
				List<Link> dstUp = new ArrayList<Link>(up.get(dst));
				while (!srcUp.isEmpty() && !dstUp.isEmpty()
						&& srcUp.get(srcUp.size()-1) == dstUp.get(dstUp.size()-1)) {
					srcUp.remove(srcUp.size()-1);
					dstUp.remove(dstUp.size()-1);
				}
				Collections.reverse(dstUp);
				srcUp.addAll(dstUp);
				Route r = res.routeNew(src.getId(), dst.getId());
				for (Link l : srcUp)
					res.routeAdd(r, l);
			}
		}
		platform.copyPlatform(res);
	}

	private void attach(Platform p, Map<Node, List<Link>> up, Node child, Node parent, double bw, double lat) {
		Link l = new Link(bw, lat);
		p.linkAdd(l);
		p.nodeAdd(child);
		List<Link> path = new ArrayList<Link>();
		path.add(l);
		path.addAll(up.get(parent));
		up.put(child, path);
	}
}
