/*
 * Sorts four bands with BandComparator and checks that they come out in order of increasing
 * wavelength.
 */
package iras.astronomy;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class BandComparatorTest
{
	@Test
	public void sortsBandsByWavelength()
	{
		Band v = new Band(5.5e-7), u = new Band(3.6e-7), k = new Band(2.2e-6), b = new Band(4.4e-7);
		ArrayList<Band> bands = new ArrayList<Band>(Arrays.asList(v, k, u, b));
		Collections.sort(bands, new BandComparator());
		// u (3.6e-7) < b (4.4e-7) < v (5.5e-7) < k (2.2e-6).
		assertEquals(Arrays.asList(u, b, v, k), bands);
		// Two distinct Band objects with the same wavelength compare as 0.
		assertEquals(0, new BandComparator().compare(v, new Band(5.5e-7)));
	}
}
