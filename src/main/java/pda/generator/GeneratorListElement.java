/*
 * Holds one site's generation settings as five child parameters under a node whose value is the
 * site name. Generator reads these fields directly. It builds clusterCount clusters of
 * clusterHostCount hosts and hostCount separate hosts, each with a power drawn between minPower
 * and maxPower.
 */
package pda.generator;

import javax.swing.JTree;

import pda.parameters.DoubleParameter;
import pda.parameters.IntegerParameter;
import pda.parameters.Parameter;
import pda.ui.ParameterListElementView;
import pda.ui.ParameterView;

/**
 * One site of the generated platform. Its value is the site name.
 */
public class GeneratorListElement extends Parameter {
	private static final long serialVersionUID = 1L;

	IntegerParameter clusterCount = new IntegerParameter("#clusters", 0, 1, null, "Number of clusters of this site");
	/**
	 * The lowest value allowed is 1 and the default is 8. Generator passes this count minus one to
	 * the Cluster constructor.
	 */
	IntegerParameter clusterHostCount = new IntegerParameter("#hosts per cluster", 1, 8, null, "Number of hosts in each cluster of this site");
	IntegerParameter hostCount = new IntegerParameter("#hosts", 0, 2, null, "Number of hosts of this site outside its clusters");
	/**
	 * The defaults give a range of 1E9 to 2E9 flops. Generator rejects a site whose min is above
	 * its max, so raising one bound alone can make generation fail.
	 */
	DoubleParameter minPower = new DoubleParameter("min power", 0.0, 1.0E9, null, "Minimal power of the clusters and hosts of this site (in flops)");
	DoubleParameter maxPower = new DoubleParameter("max power", 0.0, 2.0E9, null, "Maximal power of the clusters and hosts of this site (in flops)");

	public GeneratorListElement(String siteName) {
		super("Site", siteName, "A site: its clusters and hosts are linked to the site's router");
		this.add(clusterCount);
		this.add(clusterHostCount);
		this.add(hostCount);
		this.add(minPower);
		this.add(maxPower);
	}

	@Override
	public ParameterView makeView(JTree tree) {
		return new ParameterListElementView(this, tree);
	}
}
