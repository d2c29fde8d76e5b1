/*
 * Tests LineConstraints' wavelength and Aki range check on atomic lines, and EnergyLevel equality.
 */
package iras.astronomy.radiation.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashSet;

import javax.vecmath.Point2d;

import org.junit.Test;

public class LineConstraintsTest
{
	private static AtomicLine line(double w, double aki)
	{
		AtomicLine l = new AtomicLine();
		l.setW(w);
		l.setAki(aki);
		return l;
	}

	@Test
	public void linesAreValidWithinInclusiveWavelengthAndAkiBounds()
	{
		LineConstraints c = new LineConstraints();
		c.setWavelengths(new Point2d(4.0e-7, 7.0e-7));
		c.setAs(new Point2d(1.0e6, 1.0e8));
		assertTrue(c.isValid(line(4.0e-7, 1.0e8)));
		assertTrue(c.isValid(line(7.0e-7, 1.0e6)));
		assertFalse(c.isValid(line(3.9e-7, 1.0e7)));
		assertFalse(c.isValid(line(7.1e-7, 1.0e7)));
		assertFalse(c.isValid(line(5.0e-7, 9.0e5)));
		assertFalse(c.isValid(line(5.0e-7, 1.1e8)));
	}

	@Test
	public void energyLevelsMatchIgnoringCaseOfSpecies()
	{
		EnergyLevel a = new EnergyLevel(), b = new EnergyLevel();
		a.setSpecies("Fe^{+1}");
		b.setSpecies("fe^{+1}");
		a.setG(2.0);
		b.setG(2.0);
		a.setE(1.0e-19);
		b.setE(1.0e-19);
		// Species are compared without regard to case, and the HashSet lookup shows the hash codes
		// agree as well.
		assertEquals(a, b);
		assertTrue(new HashSet<EnergyLevel>(Arrays.asList(a)).contains(b));
		b.setE(2.0e-19);
		// Only the energy differs here, and that is enough to make the levels unequal.
		assertNotEquals(a, b);
	}
}
