package pda.core.elements;

import pda.core.rnd.Generator;

/**
 * Represent a Simgrid link
 */
public class Link extends PropertyReceiver {
	private double bandwidth;
	private double latency;
	private boolean sharing;
	private boolean state;
	/**
	 * Selection counter, not a flag. Each select must be matched by a deselect, and unselect drops
	 * every holder at once.
	 */
	private int selected;
	
	/**
	 * Creates a new link, with a state to true.
	 *
	 */
	public Link(String id, double bandwidth, double latency, boolean sharing) {
		// The link starts in the on state.
		this(id, bandwidth, latency, sharing, true);
	}

	/**
	 * Creates a new Link. 
	 *
	 * @param id the identifier
	 * @param bandwidth link bandwidth (in f.b/s)
	 * @param latency link latency (in f.s)
	 * @param sharing whether bandwidth is fatpipe or shared
	 * @param state whether if the Link if On or Off
	 */
	public Link(String id, double bandwidth, double latency, boolean sharing, boolean state) {
		super(id);
		this.bandwidth = bandwidth;
		this.latency = latency;
		this.sharing = sharing;
		this.state = state;
		selected = 0;
	}
	
	// CONSTRUCTOR FOR GENERATOR
	static int lastId = 0;
	
	/**
	 * Creates a new link with bandwidth and latency values determines by the generators passed as 
	 * parameters(generateBW and generateLat).
	 *
	 * @param generateBW the BW generator
	 * @param generateLat the latency generator
	 */
	public Link(Generator generateBW, Generator generateLat){
		
		// Draws bandwidth first, then latency, one value each. Ids start at "Link 0", and the
		// counter is shared with Link(double, double).
		this("Link "+(lastId++), generateBW.generate(), generateLat.generate(), true, true);
		
	}

	
	/**
	 * Creates a shared link, not down.
	 *
	 * @param bandwidth link bandwidth (in f.b/s)
	 * @param latency link latency (in f.s)
	 */
	public Link(double bandwidth, double latency) {
		this("Link " + (lastId++), bandwidth, latency, true, true);
	}

	
	public Link(String id, double bw, double lat) {
		this(id, bw, lat, true, true);
	}

	public void select() {
		selected++;
	}
	
	public void deselect() {
		selected--;
	}
	
	public void unselect() {
		selected = 0;
	}
	
	public void appendToXml(StringBuffer res) {
		// Only links selected at least once are written.
		if (selected > 0) {
			res.append(this.toString());
		}
	}
	
	/**
	 * Returns the XML text representing the link.
	 *
	 * @return the XML text representing the link
	 */
	public String toString(){
		// The state attribute appears only for a link that is off. The sharing attribute appears
		// only for a non-shared link.
		return "  <link id=\"" + getId() + 
		"\" " + 
		"bandwidth=\"" + bandwidth +
		"\" " +
		"latency=\"" + latency +
		"\" " +
		(state?"":"state=\"OFF\" "  ) +
		(sharing?"":"sharing_policy = \"FATPIPE\"") +
		(haveProp()? ">\n" + propsToString() + "  </link>\n" : "/>\n");
	}
	
}
