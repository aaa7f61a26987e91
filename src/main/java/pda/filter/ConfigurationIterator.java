package pda.filter;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import pda.core.Platform;

/**
 * Iterate on all possible configurations over a 
 * given platform that pass the given filter list.
 */

public class ConfigurationIterator {

	// Computed configuration information
	private long numValue = 0;
	private long maxValue;
	private int okNumber = 0;
	private int nokNumber = 0; // number of configurations that fails
	private Configuration config;
	private FilterList list;
	private Platform platform;
	private JLabel label;
	
	// Iteration stops once more than 100 configurations have been accepted
	public boolean hasNext() {
		// A null selection means the search ran through every value without another accepted
		// configuration.
		if (this.config.selection != null && this.okNumber <= 100) {return true;}
		else {return false;}
	}
	
	/**
	 * @param p the platform from which to extract the configurations
	 * @param list the list of filters
	 * @param label the label displaying the progress
	 */
	public ConfigurationIterator(Platform p, FilterList list, JLabel label) {
		this.numValue = 0;
		// Selections are encoded as the bits of a long, one per node; the all-ones value is the
		// last. With 3 nodes, that is 7.
		this.maxValue = (long) Math.ceil(Math.pow(2,p.getNodeCount()))-1;
		this.platform = p;
		this.list = list;
		this.label = label;
		// The first accepted configuration is found here, so hasNext is meaningful straight away.
		computeNextSub();
	}
	
	/**
	 * Computes the next sub platform that passes
	 * the filter list.
	 */
	private void computeNextSub() {
		this.config = new Configuration(platform);
		// numValue is incremented before use, so the empty selection 0 is never tested. An
		// interrupted thread stops the search.
		while (this.config.selection == null && this.numValue < this.maxValue && !Thread.currentThread().isInterrupted()) {
			this.numValue++;
			String selection = Long.toBinaryString(this.numValue);
			// Left-pads with zeros so character i matches node i. For example, 5 with 4 nodes
			// gives "0101".
			int missing = this.platform.getNodeCount() - selection.length();
			if (missing > 0) {
				StringBuffer sb = new StringBuffer();
				while (missing-- > 0) {
					sb.append("0");
				}
				sb.append(selection);
				selection = sb.toString();
			}
			this.config.setSelection(selection);
			boolean ok = true;
			if (! this.list.filter(this.config)) {
				// A rejected configuration is reset to null so the loop tries the next value.
				this.config.setSelection(null);
				ok = false;
			}
			updateNumber(ok);
		}	
	}
	
	private void updateNumber(boolean ok) {
		if (ok) this.okNumber++;
		else this.nokNumber++;
		// The label is refreshed once every 10000 tested configurations.
		if ((this.okNumber+this.nokNumber) % 10000 == 0) {
			final String text = "#config: " + this.okNumber + " ok, " + this.nokNumber + " nok, " + (this.maxValue-this.okNumber-this.nokNumber) + " to go";
			// The label is a Swing component, so it is set on the event thread.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					label.setText(text);
				}
			});
		}
	}
	
	public int getOkNumber() {
		return(this.okNumber);
	}
	
	public int getNOkNumber() {
		return(this.nokNumber);
	}
	
	public Configuration next() {
		// The following configuration is computed before returning, so hasNext already reflects
		// it.
		Configuration res = this.config;
		computeNextSub();
		return(res);
	}


}
