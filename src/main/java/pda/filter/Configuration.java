/*
 * Wraps one candidate sub-platform, where a string of '0' and '1' characters marks which platform
 * nodes, by index, are kept. setSelection parses it into the boolean array that filters read and
 * builds statistics of the CPU power logs restricted to that array. Host and cluster counts are
 * computed lazily and cached until the next non-null selection. A null selection means no accepted
 * configuration.
 */
package pda.filter;

import pda.core.Platform;
import pda.core.Statistics;
import pda.core.elements.Cluster;
import pda.core.elements.Host;
import pda.core.elements.Node;

/**
 *  The configurations selected or not by the filters
 */
public class Configuration {
	
	Platform platform;
	String strSelection;
	public boolean[] selection;
	private boolean countsInited = false;
	private int hostCount, clusterCount, cpuNodeCount;
	Statistics powerLogStat;

	public Configuration(Platform p) {
		this.platform = p;
		this.powerLogStat = null;
		this.selection = null;
	}
	
	
	public void setSelection(String selection) {
		this.strSelection = selection;
		if (selection == null) {
			this.selection = null;
		}
		else {
			this.selection = new boolean[selection.length()];
			for (int i = 0;  i < selection.length(); i++) {
				// Any character other than '1' counts as unselected, so "101" keeps nodes 0 and 2.
				this.selection[i] = (selection.charAt(i) == '1');
			}
			this.powerLogStat = new Statistics(platform.getCpuPowerLogs(false), this.selection);
			this.countsInited = false;
		}
	}

	public String toString() {
		return(this.strSelection);
	}
	
	/**
	 * A cluster adds its whole host count, so radical "0-3" adds 4, while a host adds one and a
	 * router adds nothing.
	 */
	private void computeCounts() {
		this.hostCount = 0;
		this.clusterCount = 0;
		for (int i = 0; i < selection.length; i++) {
			if (selection[i]) {
				Node n = platform.getNode(i);
				if (n instanceof Cluster) {
					this.hostCount += n.getHostNumber();
					this.clusterCount++;
					this.cpuNodeCount++;
				}
				else if (n instanceof Host) {
					this.hostCount++;
					this.cpuNodeCount++;
				}
			}
		}
		this.countsInited = true;
	}
	
	/**
	 * Needs a non-null selection, because computing the counts walks the array.
	 */
	public int getHostCount() {
		if (!this.countsInited) computeCounts();
		return(this.hostCount);
	}
	
	public int getClusterCount() {
		if (!this.countsInited) computeCounts();
		return(this.clusterCount);
	}
	
	public double getPowerLogAverage() {
		return(this.powerLogStat.getAverage());
	}
	
	public double getPowerLogVariance() {
		return(this.powerLogStat.getVariance());
	}
	
	public double getPowerLogStdDev() {
		return(this.powerLogStat.getStdDev());
	}
	
	public double getPowerLogSkewness() {
		return(this.powerLogStat.getSkewness());
	}
	
	public double getPowerLogKurtosis() {
		return(this.powerLogStat.getKurtosis());
	}
	
	public double getPowerLogMin() {
		return(this.powerLogStat.getMin());
	}
	
	public double getPowerLogMax() {
		return(this.powerLogStat.getMax());
	}
}
