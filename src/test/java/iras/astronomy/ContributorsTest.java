/*
 * Checks Contributors' per-key sums, scaling and merging.
 */
package iras.astronomy;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ContributorsTest
{
	@Test
	public void scalesAddsAndMergesWeightedValues()
	{
		Contributors a = new Contributors();
		a.add("H", 2.0);
		a.add("H", 0.5);
		a.add("He", 1.0);
		// Repeated adds to H sum to 2.5; scaling by 2 then gives H = 5 and He = 2.
		a.scaleValues(2.0);
		assertEquals(5.0, a.get("H"), 1e-12);
		assertEquals(2.0, a.get("He"), 1e-12);

		Contributors b = new Contributors();
		b.add("H", 1.0);
		b.add("O", 3.0);
		// Merging adds values for shared keys (H: 5 + 1 = 6), keeps keys found only in a (He), and
		// adds new keys (O), for three keys in all.
		a.addValues(b);
		assertEquals(6.0, a.get("H"), 1e-12);
		assertEquals(2.0, a.get("He"), 1e-12);
		assertEquals(3.0, a.get("O"), 1e-12);
		assertEquals(3, a.size());
	}
}
