/*
 * Holds a trace's id, periodicity and events, keyed by date in a sorted map; adding an event at an
 * existing date replaces its value.
 */
package pda.core;

import java.util.Map;
import java.util.TreeMap;

public class Trace {
	String id;
	double periodicity;
	Map<Double,Double> evts;
	
	public Trace(String id, double periodicity) {
		super();
		this.evts = new TreeMap<Double,Double>();
		this.id = id;
		this.periodicity = periodicity;
	}
	
	public void addEvt(double date, double val) {
		evts.put(date, val);
	}
}
