/*
 * Checks the filters that decide which node subsets of small.xml are kept. A Configuration takes a
 * selection string with one character per node in node order, so "0110" is beta and delta. The
 * filters read the log-power statistics of that selection. ConfigurationIterator walks the subsets
 * that pass every filter of a FilterList.
 */
package pda.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;

import org.junit.Before;
import org.junit.Test;

import pda.core.Platform;
import pda.core.PlatformParser;
import pda.parameters.CompositeParameter;

/**
 * small.xml holds, in node order, alpha (1E9), beta (2E9), delta (3E9) and the cluster gamma (4E9,
 * 5 hosts).
 */
public class FilterTest {

	private Platform p;

	@Before
	public void load() throws Exception {
		p = new PlatformParser("small.xml");
	}

	/**
	 * Assumes the min bound is the first child and the max bound the second, the order in which
	 * FilterPowerInterval adds them.
	 */
	private static void bounds(CompositeParameter f, String min, String max) throws Exception {
		f.getElements().get(0).setStringValue(min);
		f.getElements().get(1).setStringValue(max);
	}

	private Configuration config(String selection) {
		Configuration c = new Configuration(p);
		c.setSelection(selection);
		return c;
	}

	@Test
	public void powerFilterSelectsTheMatchingSubplatforms() throws Exception {
		FilterList list = new FilterList();
		Filter f = (Filter) list.getChildAt(0);
		f.setStringValue("Power max/min");
		// With ratio bounds 1 to 1.4, each single node passes with ratio 1, and delta with gamma
		// passes with 4/3. Beta with delta (1.5) and every other pair or larger set fail, which
		// leaves five subsets in iteration order.
		bounds(f.getCurrentImplementation(), "1", "1.4");
		ConfigurationIterator it = new ConfigurationIterator(p, list, new JLabel());
		List<String> found = new ArrayList<String>();
		while (it.hasNext())
			found.add(it.next().toString());
		assertEquals(List.of("0001", "0010", "0011", "0100", "1000"), found);
	}

	/**
	 * For beta (2E9) and delta (3E9), the filter must accept with the first pair of bounds and
	 * reject with the second.
	 */
	private void check(FilterPowerInterval f, String in, String out) throws Exception {
		Configuration c = config("0110"); // beta and delta
		String[] b = in.split(" ");
		bounds(f, b[0], b[1]);
		assertTrue(f.getName(), f.filter(c));
		b = out.split(" ");
		bounds(f, b[0], b[1]);
		assertFalse(f.getName(), f.filter(c));
	}

	@Test
	public void powerFiltersKeepTheirBounds() throws Exception {
		// The rejecting support bounds start at 2.5E9, above beta's 2E9.
		check(new FilterPowerDistributionSupport(), "2.0E9 3.0E9", "2.5E9 1.0E10"); // the very powers
		check(new FilterPowerAverage(), "2.4E9 2.5E9", "2.5E9 3.0E9"); // sqrt(6)E9
		// 3E9/2E9 = 1.5, which lies inside [1.4, 1.6] and outside [1, 1.4].
		check(new FilterPowerMaxOverMin(), "1.4 1.6", "1 1.4");
		check(new FilterPowerVariance(), "0.04 0.05", "0 0.04"); // (ln(1.5)/2)^2
		// Two values lie symmetrically about their mean, so the skewness is 0: inside [-1, 1] and
		// below 0.5.
		check(new FilterPowerSkewness(), "-1 1", "0.5 1");
		check(new FilterPowerKurtosis(), "1 1.5", "1.5 2"); // 2^(1/4)
		FilterPowerAverage average = new FilterPowerAverage();
		// A lone node of exactly 3E9 must pass equal bounds of 3E9. The log comparison in
		// withinLog must keep that equality.
		bounds(average, "3.0E9", "3.0E9");
		assertTrue(average.filter(config("0010"))); // delta alone
	}

	@Test
	public void hostFilterCountsTheHostsOfClusters() throws Exception {
		FilterHostInterval f = new FilterHostInterval();
		// gamma is a cluster of 5 hosts, so delta with gamma counts 1 + 5 = 6 hosts, while gamma
		// alone counts only 5.
		bounds(f, "6", "6");
		assertTrue(f.filter(config("0011")));
		assertFalse(f.filter(config("0001")));
	}

	@Test
	public void nodeFilterCanBeChosen() throws Exception {
		Filter f = new Filter();
		// Filter chooses its implementation by name. With node bounds of 2 to 2, beta with gamma
		// ("0101") passes and three nodes do not.
		f.setStringValue("#nodes");
		bounds(f.getCurrentImplementation(), "2", "2");
		assertTrue(f.filter(config("0101")));
		assertFalse(f.filter(config("0111")));
	}
}
