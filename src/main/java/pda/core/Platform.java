package pda.core;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.TreeMap;

import pda.core.elements.Cluster;
import pda.core.elements.Host;
import pda.core.elements.Link;
import pda.core.elements.Node;

/** Simgrid Platform abstraction
 *  It contains Nodes (Clusters & Hosts), Links and Routes<BR>
 */
public class Platform {
	
	protected String name;

	protected Map<String,Node> nodes;
	protected Map<String, Link> links;
	/**
	 * Routes indexed by source id, then destination id.
	 */
	protected Map<String, Map<String, Route>> routes;
	
	/** Create an empty Platform
	 */
	public Platform() {
		// TreeMaps keep every collection in id order, so iteration, index lookup and exported
		// output are stable.
		this.nodes = new TreeMap<>();
		this.links = new TreeMap<>();
		this.routes = new TreeMap<>();
	}
	/** Deletes everything from the current Platform
	 */
	public void clear() {
		// Sends no notification, unlike copyPlatform.
		nodes.clear();
		links.clear();
		routes.clear();
	}
	/**
	 * Shallow copy: the node, link and per-source route objects are shared with other. Platform
	 * listeners are notified once, after all three maps are filled.
	 */
	public void copyPlatform(Platform other) {
		clear();
		nodes.putAll(other.nodes);
		links.putAll(other.links);
		routes.putAll(other.routes);
		notifyPlatformListeners();
	}

	/**
	 * Return the current node list
	 */
	public Collection<Node> getNodes() {
		return nodes.values();
	}
	
	public Node getNode(String id) {
		return nodes.get(id);
	}
	
	/**
	 * Index follows id order. An index outside 0..size-1 throws ArrayIndexOutOfBoundsException.
	 */
	public Node getNode (int i) {
		return (Node) nodes.values().toArray()[i];
	}
	public int getClusterCount(boolean selectedOnly) {
		int total = 0;
		for (Node n : nodes.values()) {
			if (selectedOnly && !n.isSelected()) continue;
			if (n instanceof Cluster) total ++;
		}
		return total;
	}
	
	public int getHostCount(boolean selectedOnly) {
		int total = 0; 
		for (Node n : nodes.values()) {
			if (selectedOnly && !n.isSelected()) continue;
			// Sums host counts, so a cluster contributes all its hosts.
			total += n.getHostNumber();
		}
		return total;
	}
	public double getCpuNodeCount(boolean selectedOnly) {
		int total = 0; 
		for (Node n:nodes.values()) {
			if (!(n instanceof Cluster) && !(n instanceof Host)) continue;
			if (selectedOnly && !n.isSelected()) continue;
			total ++; 
		}
		return total;
	}
	public int getNodeCount() {
		return nodes.size();
	}
	public double getCpuHeterogeneity(boolean selectedOnly) {
		// A min of 0 means "not set yet", so the first counted node seeds it. With no counted node
		// the result is 0/0, which is NaN.
		double min = 0.0;
		double max = 0.0;
		for (Node n : nodes.values()) {
			if (selectedOnly && !n.isSelected()) continue;
			if (!(n instanceof Cluster) && !(n instanceof Host)) continue;
			double curr = n.getPower();
			if(max < curr)
				max = curr;
			if (min > curr || min == 0) 
				min = curr;
		}
		return max/min;
	}
	/**
	 * One entry per node in id order, whatever its type.
	 */
	public double[] getCpuPowers(boolean selectedOnly) {
		ArrayList<Double> array=new ArrayList<>();
		for (Node n:nodes.values()){ 
			if (selectedOnly && !n.isSelected()) continue;
			array.add(n.getPower());
		}
		double[] res=new double[array.size()];
		for (int i=0; i<array.size(); i++)
			res[i]=array.get(i);
		return res;
	}
	public double[] getCpuPowerLogs(boolean selectedOnly) {
		double[] res = getCpuPowers(selectedOnly); 
		for (int i=0;i<res.length;i++)
			res[i]=Math.log(res[i]);
		return res;
	}
	
	/** Create and return a new cluster (and add it to the current set of elements)
	 * @param id: cluster id
	 * @param prefix: host id prefix
	 * @param suffix: host id suffix
	 * @param radical: host id radical
	 * @param power: host power
	 * @param networkBandwidth: inside cluster bandwidth
	 * @param networkLatency: inside cluster latency
	 * @param backboneBandwidth: cluster backbone bandwidth 
	 * @param backboneLatency: cluster backbone latency
	 */
	public Cluster clusterNew(String id, String prefix, 
							  String suffix, String radical, 
							  double power, 
							  double networkBandwidth, double networkLatency,
							  double backboneBandwidth, double backboneLatency) {
		Cluster c = new Cluster(id, prefix, suffix, radical, power, networkBandwidth, networkLatency, backboneBandwidth, backboneLatency);
		// An existing node with the same id is replaced.
		this.nodes.put(id, c);
		return c;
	}
	
	/** Create and return a new cluster (and add it to the current set of elements)
	 * @param site: value of the cluster's "site" property
	 * @param id: cluster id
	 * @param prefix: host id prefix
	 * @param suffix: host id suffix
	 * @param radical: host id radical
	 * @param power: host power
	 * @param networkBandwidth: inside cluster bandwidth
	 * @param networkLatency: inside cluster latency
	 * @param backboneBandwidth: cluster backbone bandwidth 
	 * @param backboneLatency: cluster backbone latency
	 */
	public Cluster clusterNew(String site, String id, String prefix, 
							  String suffix, String radical, 
							  double power, 
							  double networkBandwidth, double networkLatency,
							  double backboneBandwidth, double backboneLatency) {
		Cluster c = clusterNew(id, prefix, suffix, radical, power, networkBandwidth, networkLatency, backboneBandwidth, backboneLatency);
		c.setProp("site", site);
		return c;
	}

	public Node nodeAdd (Node n) {
		// Replaces any node already stored under this id.
		this.nodes.put(n.getId(), n);
		return n;
	}

	/** Create and return a new version 2 link and add it to the current platform
	 * @param id: link id
	 * @param bandwidth: bandwidth capacity
	 * @param latency: link latency
	 * @param sharing: Is the link shared or not?
	 * @param state: Create link with state (link up/down)
	 */
	public Link linkNew(String id, double bandwidth, double latency,  boolean sharing, boolean state) {
		Link l = new Link(id, bandwidth, latency, sharing, state);
		this.linkAdd(l);
		return l;
	}
	/** Create and return a new version 2 link and add it to the current platform
	 * @param id: link id
	 * @param bandwidth: bandwidth capacity
	 * @param latency: link latency
	 * @param sharing: Is the link shared or not?
	 */
	public Link linkNew(String id, double bandwidth, double latency,  boolean sharing) {
		Link l = new Link(id, bandwidth, latency, sharing, true);
		this.linkAdd(l);
		return l;
	}
	public void linkAdd (Link l) {
		// Replaces any link already stored under this id.
		this.links.put(l.getId(), l);
	}
	public Link linkGet (String id) {
		return this.links.get(id);
	}
	/** Return the route between two nodes, creating and adding it to the current platform if it does not exist yet
	 * @param src: source ID
	 * @param dst: destination ID
	 */
	public Route routeNew(String src, String dst) {
		
		// Goes through routeGet, so an existing route is returned unchanged rather than reset.
		return routeGet(src, dst);
	}
	/**
	 * A lookup also creates and stores the route on a miss, so this always returns non-null and
	 * may grow routes.
	 */
	public Route routeGet(String src, String dst) {
		Map<String,Route> m;
		if (this.routes.containsKey(src)) {
			m = this.routes.get(src);
		} else {
			m = new TreeMap<String, Route>();
			this.routes.put(src, m);
		}

		Route r;
		if (m.containsKey(dst)) {
			r = m.get(dst);
		} else {
			r = new Route(src,dst);
			m.put(dst, r);
		}
		return r;
	}
	public Route routeNew(String src, String dst, Route copyFrom) {
		Route r = routeNew(src, dst);
		r.add(copyFrom);
		return r;
	}
	public void routeAdd (Route r, String linkName) {
		// An unknown name makes the lookup yield null, which is passed to Route.add as is.
		r.add(this.links.get(linkName));
	}
	public void routeAdd (Route r, Link l) {
		r.add(l);
	}
	public void routeAdd (Route r, Route r2) {
		r.add(r2);
	}

	/** Unselect all elements (nodes, routes and links)
	 */
	public void clearSelection(Object origin) {
		for (Node n : nodes.values())
			n.unselect();
		for (Map<String,Route> m : routes.values()) {
			for (Route r : m.values()) {
				r.unselect();
			}
		}
		for (Link l : links.values()) {
			l.unselect();
		}

		// Listeners are notified once, after every element is unselected.
		notifySelectionListeners(origin);
	}

	/** Select all nodes
	 */
	public void selectAllNodes(Object origin) {
		for (Node n : nodes.values()) {
			n.select();
		}
		selectRoutes();
		notifySelectionListeners(origin);
	}

	/** Select a specific node
	 * @param srcId: node id
	 */
	public void selectNode(String srcId, Object origin) {
		// The id must name an existing node; otherwise get returns null and select throws
		// NullPointerException.
		nodes.get(srcId).select();
		selectRoutes();
		notifySelectionListeners(origin);
	}

	/** Select the routes whose source is selected and whose destination is selected or "$*"
	 */
	public void selectRoutes() {
		// This only selects and never unselects. Callers unselect stale routes first, as
		// deselectNode does.
		for (Node n : nodes.values()) {
			if (n.isSelected()) {
				Map<String,Route> m = routes.get(n.getId());
				if (m != null) { // null when no route starts from this node
					for (Route r : m.values()) {
						String dst = r.getDst();
						// Any destination other than "$*" must be a node id, or the lookup returns
						// null.
						if (dst.equals("$*") || nodes.get(dst).isSelected()) { // $* stands for any destination
							r.select();
						}
					}
				}
			}
		}



	}

	/** Deselect a node and the routes from or to it, then reselect the remaining valid routes */
	public void deselectNode(String id, Object origin) {
		nodes.get(id).deselect();

		if (routes.containsKey(id)) {
			Map<String,Route> m = routes.get(id);
			for (Route r : m.values()) {
				r.unselect();
			}
		}
		// Clears routes ending at the node. The previous block cleared routes starting from it.
		for (Map<String,Route> m : routes.values()) {
			if (m.containsKey(id)) {
				m.get(id).unselect();
			}
		}
		// Re-runs selection so routes between the still-selected nodes stay selected.
		selectRoutes();
		notifySelectionListeners(origin);
	}

	// Platform change listener stuff
	private ArrayList<PlatformListener> platformListeners = new ArrayList<PlatformListener>();
	public void addPlatformListener(PlatformListener listener) { 
		platformListeners.add(listener);
	}
	public void removePlatformListener(PlatformListener listener) { 
		platformListeners.remove(listener);
	}
	public void notifyPlatformListeners() {
		// A listener must not add or remove listeners during the callback, or the ArrayList
		// iterator throws ConcurrentModificationException.
		for(PlatformListener listener: platformListeners) {  
			listener.platformChanged();
		}
	}

	// Selection change listener stuff
	private ArrayList<SelectionListener> selectionListeners = new ArrayList<SelectionListener>();
	public void addSelectionListener(SelectionListener listener) { 
		selectionListeners.add(listener);
	}
	public void removeSelectionListener(SelectionListener listener) { 
		selectionListeners.remove(listener);
	}
	public void notifySelectionListeners(Object origin) {
		// The same rule applies here: the list must not change during notification.
		for(SelectionListener listener: selectionListeners) {  
			listener.selectionChanged(origin);
		}
	}

	/** Returns the current Platform definition in XML (version 2 of SimGrid) 
	 */
	public String toXml() {
		StringBuffer res = new StringBuffer();
		res.append("<?xml version='1.0'?>\n");
		res.append("<!DOCTYPE platform SYSTEM \"simgrid.dtd\">\n");
		res.append("<platform version=\"2\">\n");
		// Nodes, then links, then routes, each in id order.
		for (Node n : nodes.values()) {
			n.toXml(res);
		}
		res.append("\n");
		for (Link l : links.values()) {
			l.appendToXml (res);
		}
		res.append("\n");
		for (Map<String,Route> m : routes.values()) {
			for (Route r : m.values()) {
				r.appendToXml(res, this);
			}
		}
		res.append("</platform>\n");
		return res.toString();
	}

	/** Returns the current Platform definition in .dot
	 */
	public String toDot() {
		StringBuffer res = new StringBuffer();
		res.append("graph G {\n");
		res.append("graph [overlap=false,splines=true];\n");
		for (Node n : nodes.values()) {
			n.toDot(res);
		}
		res.append("\n");
		for (Map<String,Route> m : routes.values()) {
			for (Route r : m.values()) {
				r.appendToDot(res, this);
			}
		}
		res.append("\n");
		res.append("}\n");
		return res.toString();
	}


}
