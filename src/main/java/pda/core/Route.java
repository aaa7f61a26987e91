package pda.core;

import java.util.ArrayList;
import java.util.Objects;

import pda.core.elements.Cluster;
import pda.core.elements.Host;
import pda.core.elements.Link;
import pda.core.elements.Node;

public class Route {
	private String src;
	private String dst;
	private ArrayList<Link> links;
	
	/**
	 * Nesting count. Only the first select() forwards to every link, and deselect() forwards only
	 * when the count drops back to zero.
	 */
	private int selected;
	public String getDst() {
		return dst;
	}
	public Route() {
		this(null,null);
	}
	
	public Route(String src, String dst) {
		this.src=src;
		this.dst=dst;
		this.links = new ArrayList<Link>();
		this.selected = 0;
	}
	
	public Route(String src, String dst, ArrayList<Link> links) {
		this(src, dst);
		// The list is copied, but the Link objects are shared with the caller.
		this.links = (ArrayList<Link>) links.clone();
	}
	
	public void select() {
		this.selected++;
		if (this.selected==1)
			for (Link l : links)
				l.select();
	}
	public void deselect() {
		this.selected--;
		if (this.selected==0) 
			for (Link l : links)
				l.deselect();
	}
	/**
	 * Counts down to zero, so the links receive exactly one deselect.
	 */
	public void unselect() {
		while (selected > 0)
			deselect();
	}
	public void add(Link l) {
		if (l==null)
			throw new RuntimeException("Cannot add null link to route");
		links.add(l);
	}
	
	/**
	 * r's links are appended in order. r must not be this route, since the loop would then modify
	 * the list it is iterating over.
	 */
	public void add(Route r) {
		for (Link l : r.links)
			add(l);
	}
	
	public void appendToXml(StringBuffer buf, Platform p) {
		// Only selected routes are written.
		if (selected > 0)
			appendToString(buf, p);
	}
	
	public void appendToString(StringBuffer buf, Platform p) {
		Node srcNode = (p==null)?null:p.getNode(this.src);
		Node dstNode = (p==null)?null:p.getNode(this.dst);

		// A route from a node to itself with no links is expected, so no warning is printed for
		// it.
		if ((this.links==null) || ((!Objects.equals(this.src,this.dst) )&& this.links.size()==0))
			System.out.println("Route "+src+"->"+dst+" is empty");
		
		// The multi form is used when there is no platform or either end is not a Host.
		if (p==null || !(srcNode instanceof Host) || !(dstNode instanceof Host)) {
			buf.append("  <route:multi src=\"" + src + "\" dst=\"" + dst + "\" symmetric=\"NO\">\n");
			for (Link l : this.links) {
				buf.append("    <link:ctn id=\"" + l.getId() + "\"/>\n");
			}
			if (!"$*".equals(this.dst) && dstNode instanceof Cluster)
				buf.append("    <link:ctn id=\"$dst\"/>\n");
			buf.append("  </route:multi>\n\n");
		} else {
			// A route from a node to itself is omitted.
			if (!srcNode.equals(dstNode)) { // Don't write '<route src=foo dst=foo>\n</route>'
				buf.append("  <route src=\"" + src + "\" dst=\"" + dst + "\">\n");
				for (Link l : this.links) {
					buf.append("    <link:ctn id=\"" + l.getId() + "\"/>\n");
				}
				buf.append("  </route>\n\n");
			}
		}
	}
	public String toString() {
		StringBuffer buf = new StringBuffer();
		// With no platform, the multi form is always used.
		appendToString(buf,null);
		return buf.toString();
	}

	/* Use this method to update the whole input adjacency matrix of the dot graph  */
	public void appendToDot(StringBuffer sb, Platform platform) {				
		// Only selected routes made of a single link become an edge.
		if (selected > 0 && links.size()==1)
			sb.append(" \""+src+"\" -- \""+dst+"\"; \n");
	}
	
	public int size() {
		return this.links.size();
	}
}
