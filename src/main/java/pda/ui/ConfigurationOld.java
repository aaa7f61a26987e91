/*
 * Record of one node selection and its counts; toString gives the selection string.
 */
package pda.ui;

class ConfigurationOld {
  String selection;
  int hostCount=0;
  int clusterCount=0;
  int nodeCount=0;
  double cpuHeterogeneity;
  
  public ConfigurationOld(int nodeCount) {
	this.nodeCount=nodeCount;
  }

  
  public String toString() {
	return selection;
  }
}
