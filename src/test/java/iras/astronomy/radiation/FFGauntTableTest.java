/*
 * Checks the free-free Gaunt factor table against rows read straight from the gff.dat resource. It
 * must be exact at a grid point and lie between neighbouring rows off it. It must be positive over
 * wide temperature and wavelength ranges and clamped to the edge values outside the u and gamma²
 * ranges.
 */
package iras.astronomy.radiation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import iras.units.SI;

import java.util.Scanner;

import org.junit.Test;

public class FFGauntTableTest
{
	/** The table's y for the row starting with the given axis spellings. */
	private double tableValue(String g2, String u)
	{
		// Rows match on the literal text of both axis values plus a space, so the spellings must
		// agree with the file; a missing row fails the test.
		Scanner s = new Scanner(getClass().getResourceAsStream("/iras/astronomy/radiation/data/gff.dat"));
		String start = g2 + " " + u + " ";
		while(s.hasNextLine())
		{
			String line = s.nextLine();
			if(line.startsWith(start))
				return Double.parseDouble(line.substring(start.length()));
		}
		throw new AssertionError("no row " + start);
	}

	@Test
	public void gauntFactorFollowsTheTableAndIsClampedOutsideIt()
	{
		FFGauntTable table = FFGauntTable.instance();
		// gamma² = ryd / kT is 1 when T = ryd / k, and u = hν / kT is 1 when ν = kT / h.
		double T = SI.ryd/SI.k;   // gamma^2 = 1
		double v = SI.k*T/SI.h;   // u = 1
		assertEquals(tableValue("1", "1"), table.getFFGaunt(v, T), 1e-6);
		double between = table.getFFGaunt(1.1*v, T);
		// u = 1.1 lies between the rows for u = 1 and u = 1.25893, and the factor is expected to
		// fall from the first to the second.
		assertTrue(between < tableValue("1", "1") && between > tableValue("1", "1.25893"));

		// Sweeps T from 1e2 to 1e8 in steps of ×100 and wavelength from 1e-9 to 1 in steps of ×10.
		for(double t = 1.0e2; t <= 1.0e8; t *= 100)
			for(double w = 1.0e-9; w <= 1.0; w *= 10)
				assertTrue(table.getFFGaunt(SI.c/w, t) > 0.0);

		// u runs over 1e-6..1e2 and gamma^2 over 1e-4..1e4.
		assertEquals(table.getFFGauntUG2(1.0e2, 1.0), table.getFFGauntUG2(1.0e3, 1.0), 0.0);
		assertEquals(table.getFFGauntUG2(1.0e-6, 1.0), table.getFFGauntUG2(1.0e-8, 1.0), 0.0);
		// A gamma² of 1e5 or 1e-5 is off the table and returns the row at the nearer edge.
		assertEquals(tableValue("10000", "1"), table.getFFGauntUG2(1.0, 1.0e5), 1e-6);
		assertEquals(tableValue("0.0001", "1"), table.getFFGauntUG2(1.0, 1.0e-5), 1e-6);
	}
}
