package pda.core.elements;

/**
 * Represent a Simgrid host
 */
public class Host extends Node{
	/**
	 * These defaults hold when only an id is given; toString leaves out availability, the trace
	 * files and state while they keep these values.
	 */
	double power = 100000000;
	double availability = 1.0;
	String availabilityTrace = "";
	boolean state = true;
	String stateFile = "";
	
	public Host(String id){
		super(id);
	}
	
	public Host(double pow){
		// Automatic ids count up from Host 0, using a counter that every instance of this class
		// shares.
		super("Host " + lastId++);
		this.power = pow;
	}
	
	public Host(String id, double power, double availability, String avail_file,
			boolean state, String state_file){
		super(id);
		this.power = power;
		this.availability = availability;
		this.availabilityTrace = avail_file;
		this.state = state;
		this.stateFile = state_file;	
	}
	
	private static int lastId = 0;
	/**
	 * @see pda.core.elements.Node#getPower()
	 */
	@Override
	public double getPower() {
		return power;
	}


	/**
	 * Returns 1.
	 * @see pda.core.elements.Node#getHostNumber()
	 */
	@Override
	public int getHostNumber() {
		return 1;
	}


	@Override
	public String toString(){
		return "  <host id=\"" + getId() + 
		"\" power=\"" + power + 
		"\" " +
		(availability==1? "" : "availability=\"" + availability + "\" ") +
		(availabilityTrace.equals("")?"" : "availability_file=\"" + availabilityTrace +"\" ") +
		(state?"" : "state=\"OFF\" "  ) +
		(stateFile.equals("")?"":"state_file=\"" + stateFile + "\" ") +
		(haveProp()? ">\n" + propsToString() + "  </host>" : "/>")+
		"\n";
	}
	
	@Override
	public void toDot(StringBuffer sb) { 
		if (isSelected()) {
			sb.append(" \"" + this.getId() + "\" [shape=circle];\n");
		}
	}
	
}
