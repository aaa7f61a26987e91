package pda.core.elements;

/**
 * Represent a Simgrid cluster
 */
public class Cluster extends Node{
	private String prefix; // cluster name
	private String suffix; // cluster name
	/**
	 * radicalOrig keeps the constructor value for getRadical; setRadical changes only radicalCurr,
	 * which toString and getHostNumber use.
	 */
	private String radicalOrig; // cluster host number
	private String radicalCurr; // cluster host number
	private double power; // cluster power (in flocs)
	private double bw; // cluster bandwidth (in f.b/s)
	private double lat; // cluster latency (in f.s)
	private double bbBw; // cluster backbone bandwidth (in f.b/s)
	private double bbLat; // cluster backbone latency (in f.s)

	public String getSuffix() {
		return(suffix);
	}
	
	/**
	 * Creates a new Cluster.
	 *
	 * @param id the cluster identifier
	 * @param prefix cluster name
	 * @param suffix cluster name
	 * @param radical cluster host number
	 * @param power cluster power (in Flocs)
	 * @param bw cluster bandwidth (in f.b/s)
	 * @param lat cluster latency (in f.s)
	 * @param bbBw cluster backbone bandwidth (in f.b/s)
	 * @param bbLat cluster backbone latency (in f.s)
	 */
	public Cluster(String id, String prefix, String suffix, String radical,
			double power, double bw, double lat, double bbBw, double bbLat) {
		// The radical is a host range list such as "0-9,12"; both copies start equal.
		super(id);
		this.prefix = prefix;
		this.suffix = suffix;
		this.radicalOrig = radical;
		this.radicalCurr = radical;
		this.power = power;
		this.bw = bw;
		this.lat = lat;
		this.bbBw = bbBw;
		this.bbLat = bbLat;
	}
	
	/**
	 * Counter shared by all auto-numbered clusters; it is only incremented by the convenience
	 * constructor.
	 */
	private static int lastId = 0;

	/**
	 * Convenience constructor with default id and prefix.
	 *
	 * @param radEnd last host index of the radical (hosts are numbered from 0)
	 * @param power cluster power (in flocs)
	 * @param bw cluster bandwidth (in f.b/s)
	 * @param lat cluster latency (in f.s)
	 * @param bbBw cluster backbone bandwidth (in f.b/s)
	 * @param bbLat cluster backbone latency (in f.s)
	 */
	public Cluster(int radEnd, double power, double bw, 
			double lat, double bbBw, double bbLat) {
		// Arguments are evaluated left to right, so the prefix sees the already incremented
		// counter: the first call gives id "Cluster 1" and prefix "cluster-1".
		this("Cluster " + (++lastId), 
				"cluster-" + lastId,
				"foo.com",
				"0-" + radEnd,
				power,
				bw,
				lat,
				bbBw,
				bbLat
		);
	}
	
	/**
	 * Returns the XML representation of this object.
	 *
	 * @return the XML representation of this object
	 */
	@Override
	public String toString(){
		
		// Properties turn the empty element into an open one with nested props; the radical
		// written is the current one, not the original.
		return "  <cluster id=\"" + getId() + "\" " +
		"prefix=\"" + prefix + "\" " +
		"suffix=\"" + suffix + "\"\n " +
		"      radical=\"" + radicalCurr + "\" " +
		"power=\"" + power + "\" " +
		"bw=\"" + bw + "\" " +
		"lat=\"" + lat + "\"\n " +
		"      bb_bw=\"" + bbBw + "\" " +
		"bb_lat=\"" + bbLat + "\"" +
		(haveProp()? ">\n" + propsToString() + "  </cluster>" : "/>")+
		"\n\n";
	}

	public String getRadical() {
		return(radicalOrig);
	}
	
	public void setRadical(String r) {
		radicalCurr = r;
	}
	
	@Override
	public int getHostNumber() {
		// Return the cluster host number by parsing the radical
		int total = 0;
		// Each comma-separated chunk is either one host number or an inclusive "a-b" range. For
		// example, "0-9,12" gives 10 + 1 = 11 hosts. Non-numeric bounds throw
		// NumberFormatException.
		String[] chunks = radicalCurr.split(",");
		for (int i = 0; i < chunks.length; i++) {
			String[] bounds = chunks[i].split("-");
			if (bounds.length == 1) {
				total += 1;
			}
			else {
				total += Integer.parseInt(bounds[1]) - Integer.parseInt(bounds[0]) + 1;
			}
		}
		return(total);
	}

	@Override
	public double getPower() {
		return(power);
	}
	
	@Override
	public void toDot(StringBuffer sb) {
		// Only selected clusters appear in the dot output.
		if (isSelected()) {
			sb.append(" \"" + this.getId() + "\" [shape=\"diamond\"];\n");
		}
	}
}
