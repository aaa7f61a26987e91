package pda.ui;

import pda.core.Platform;
import pda.core.elements.Cluster;
import pda.core.elements.Node;
import pda.core.elements.Router;

/**
 * Walks every subset of platform nodes and keeps those with exactly wantedNodeCount chosen nodes
 * whose CPU heterogeneity lies between the two ratios.
 */
class ConfigurationIteratorOld {
  private long numValue=0; //the number that enumerates the possibilities.
  private long maxValue;  //the final number. The number of possibilities.
  private int wantedNodeCount=0;
  private double minCpuHetRatio; //the ratio max(CPU)/min(CPU)
  private double maxCpuHetRatio; //the ratio max(CPU)/min(CPU)
  
  private Platform platform;
  
  private ConfigurationOld selection;

  /**
   * True while a match has been computed ahead and not yet returned.
   */
  public boolean hasNext() {
	if (selection!=null)
	  return true;
	return false;
  }


  public ConfigurationIteratorOld(Platform p, int wantedNodeCount,double minCpuHetRatio, double maxCpuHetRatio) {
	numValue=0;
	this.wantedNodeCount=wantedNodeCount;
	// 2^n-1 is the largest mask over n nodes; with 4 nodes numValue runs 1..15.
	this.maxValue=(long) Math.ceil(Math.pow(2,p.getNodeCount()))-1;
	this.minCpuHetRatio=minCpuHetRatio;
	this.maxCpuHetRatio=maxCpuHetRatio;
	this.platform=p;
	// Computes the first match ahead so hasNext is right before any call to next.
	computeNextSub();
  }

  private void computeNextSub() {
	this.selection=null;
	/*search the first good list of nodes */
	while (this.selection==null && this.numValue<this.maxValue) {
	  ConfigurationOld currConfig=new ConfigurationOld(wantedNodeCount);
	  this.numValue++;
	  // Left-padded with zeros to the node count, so character i selects node i.
	  String binValue=String.format("%"+platform.getNodeCount()+"s",Long.toBinaryString(numValue)).replace(' ','0');
	  //count how many 1 we have
	  int count=0;
	  for(int i=0;i<binValue.length();i++)
		if (binValue.charAt(i)=='1')
		  count++;
	  if (count==this.wantedNodeCount) {
		//compute the max and min CPU power (to compute heterogeneity)
		double minPower=0;
		double maxPower=0;
		//compute the sizes
		for (int i=0;i<binValue.length();i++) {
		  if (binValue.charAt(i)=='1') {
			Node n=platform.getNode(i);
			// A router still counts toward wantedNodeCount.
			if (n instanceof Router) {
			  continue; //a router has no CPU power, ignore it
			}
			if (n instanceof Cluster) {
			  currConfig.clusterCount++;
			}
			currConfig.hostCount+=n.getHostNumber();
			/*test the power of this node*/
			double currPower=n.getPower();
			if (maxPower<currPower) {
			  maxPower=currPower;
			}
			// minPower 0 means unset, so the first power seen becomes the minimum.
			if (currPower<minPower || minPower==0)
			  minPower=currPower;
		  }
		}
		// If only routers were chosen this is 0/0, NaN, which lies in no range and is skipped.
		currConfig.cpuHeterogeneity=maxPower/minPower;
		
		if (!(maxPower/minPower<=this.maxCpuHetRatio && maxPower/minPower>=this.minCpuHetRatio))
		  continue;
		currConfig.selection=binValue;
		this.selection=currConfig;
	  }
	}
  }


  /**
   * Returns the match computed ahead, null once exhausted.
   */
  public ConfigurationOld next() {
	//memorize the result to return
	final ConfigurationOld res=this.selection;
	//compute the next one
	this.computeNextSub();
	//return the result memorized
	return res;
  }
}
