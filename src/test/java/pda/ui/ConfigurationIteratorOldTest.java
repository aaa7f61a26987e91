/*
 * Runs the older configuration iterator over small.xml and checks, in order, each node set it
 * proposes with its host count, cluster count and CPU heterogeneity.
 */
package pda.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

import pda.core.PlatformParser;

public class ConfigurationIteratorOldTest {

	@Test
	public void proposesEachNodeSetOnce() throws Exception {
		// alpha (1E9), beta (2E9), delta (3E9), gamma (4E9, a cluster of 5 hosts)
		ConfigurationIteratorOld it = new ConfigurationIteratorOld(new PlatformParser("small.xml"), 2, 1, 2);
		StringBuffer found = new StringBuffer();
		while (it.hasNext()) {
			ConfigurationOld c = it.next();
			found.append(c + ":" + c.hostCount + "," + c.clusterCount + "," + c.cpuHeterogeneity + " ");
		}
		// Heterogeneity is max power over min power: delta with gamma gives 4/3, beta with gamma
		// 2, beta with delta 1.5, alpha with beta 2. Host counts include gamma's 5 cluster hosts.
		assertEquals("0011:6,1,1.3333333333333333 0101:6,1,2.0 0110:2,0,1.5 1100:2,0,2.0 ", found.toString());
		assertFalse(it.hasNext());
	}
}
