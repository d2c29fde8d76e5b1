/*
 * Tests ContinuumCalculator on a three-wavelength grid, using hydrogen line data with one ground
 * level of weight 2. It checks the free-free and bound-free terms against Kirchhoff's law, that
 * they add into existing arrays with separate J and K factors, and that they skip data with no
 * element or not in LTE. It also checks Thomson scattering where the Planck function underflows,
 * and that the Saha electron density runs from neutral to fully ionized.
 */
package iras.astronomy.radiation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import iras.astronomy.radiation.input.AtomicLine;
import iras.astronomy.radiation.input.EnergyLevel;
import iras.astronomy.radiation.input.LineData;
import iras.chemistry.elements.H;
import iras.units.SI;

import org.junit.Test;

public class ContinuumCalculatorTest
{
	private static final double T = 1.0e4, N = 1.0e12, NE = 1.0e11, NP = 1.0e11;
	private static final double[] GRID = {1.0e-7, 5.0e-7, 2.0e-6};

	private final ContinuumCalculator calc = new ContinuumCalculator();

	private static LineData<AtomicLine> hydrogen(boolean lte)
	{
		LineData<AtomicLine> data = new LineData<AtomicLine>();
		data.setElement(new H());
		data.setLTE(lte);
		EnergyLevel ground = new EnergyLevel();
		ground.setG(2.0);
		data.getEnergyLevels().add(ground);
		return data;
	}

	/**
	 * Sends the same arguments to calcFF or calcBF, so one loop body tests both.
	 */
	private void run(boolean freeFree, LineData<?> data, CoefficientArray j, CoefficientArray k, double xJ, double xK)
	{
		if(freeFree)
			calc.calcFF(T, N, NE, NP, 1, data, j, k, xJ, xK);
		else
			calc.calcBF(T, N, NE, NP, 1, data, j, k, xJ, xK);
	}

	@Test
	public void freeFreeAndBoundFreeAddScaledKirchhoffCoefficientsForHydrogenInLTE()
	{
		for(boolean freeFree : new boolean[] {true, false})
		{
			CoefficientArray j1 = new CoefficientArray(GRID), k1 = new CoefficientArray(GRID);
			run(freeFree, hydrogen(true), j1, k1, 1.0, 1.0);
			for(int i = 0; i < GRID.length; i++)
			{
				assertTrue(j1.getArray()[i] > 0.0);
				// getPlanckFunction takes a frequency, so c / wavelength converts each grid point;
				// in LTE K must equal J / B.
				double b = calc.getPlanckFunction(T, SI.c/GRID[i]);
				assertEquals(j1.getArray()[i]/b, k1.getArray()[i], 1e-12*k1.getArray()[i]);
			}

			// Arrays already holding values: the new terms are added, J scaled by xJ and K by xK.
			CoefficientArray j2 = new CoefficientArray(GRID), k2 = new CoefficientArray(GRID);
			j2.add(j1);
			k2.add(k1);
			// j2 and k2 start equal to j1 and k1, so with xJ = 2 and xK = 3 they must end at j1 +
			// 2·j1 = 3·j1 and k1 + 3·k1 = 4·k1. This shows the terms are added, not written over.
			run(freeFree, hydrogen(true), j2, k2, 2.0, 3.0);
			for(int i = 0; i < GRID.length; i++)
			{
				assertEquals(3.0*j1.getArray()[i], j2.getArray()[i], 1e-12*j2.getArray()[i]);
				assertEquals(4.0*k1.getArray()[i], k2.getArray()[i], 1e-12*k2.getArray()[i]);
			}

			// Kirchhoff backwards: J from K.
			CoefficientArray back = new CoefficientArray(j1);
			// Rebuilds J from k1 and the Planck function and expects the j1 values back.
			calc.calcLTEEmission(T, back, k1, 1.0);
			for(int i = 0; i < GRID.length; i++)
				assertEquals(j1.getArray()[i], back.getArray()[i], 1e-12*j1.getArray()[i]);

			// Other elements and non-LTE data leave both arrays alone.
			LineData<AtomicLine> noElement = hydrogen(true);
			noElement.setElement(null);
			for(LineData<AtomicLine> data : new LineData[] {noElement, hydrogen(false)})
			{
				// j1 and k1 still hold their first values, j2 / 3 and k2 / 4, after these runs, so
				// neither a null element nor non-LTE data added anything.
				run(freeFree, data, j1, k1, 1.0, 1.0);
				assertEquals(j2.getArray()[1]/3.0, j1.getArray()[1], 1e-12*j1.getArray()[1]);
				assertEquals(k2.getArray()[1]/4.0, k1.getArray()[1], 1e-12*k1.getArray()[1]);
			}
		}
	}

	@Test
	public void thomsonScatteringIsZeroEmissionWherePlanckUnderflows()
	{
		// At 1 nm and 1e4 K, hv/kT is about 1440: the Planck function is 0, and so is the emission.
		CoefficientArray j = new CoefficientArray(new double[] {1.0e-9, 5.0e-7});
		CoefficientArray k = new CoefficientArray(j);
		// Thomson terms do not depend on wavelength: J is xJ · ath · NE · B and K is xK · ath · NE
		// at every point.
		calc.calcTH(T, N, NE, j, k, 2.0, 3.0);
		assertEquals(0.0, j.getArray()[0], 0.0);
		double expected = 2.0 * SI.ath * NE * calc.getPlanckFunction(T, SI.c/5.0e-7);
		assertEquals(expected, j.getArray()[1], 1e-12*expected);
		for(int i = 0; i < 2; i++)
			assertEquals(3.0 * SI.ath * NE, k.getArray()[i], 1e-12 * SI.ath * NE);
	}

	@Test
	public void sahaElectronDensityRunsFromNeutralToFullyIonized()
	{
		LineData<AtomicLine> h = hydrogen(true);
		double nH = 1.0e6;
		// At 1000 K the hydrogen is almost wholly neutral.
		assertTrue(calc.ne(1.0e3, nH, h) < 1e-20*nH);
		// Hot thin gas: sqrt(1+4a) - 1 with a near 1e-24 needs the 50-digit square root.
		double hot = calc.ne(1.0e6, nH, h);
		assertTrue(hot <= nH);
		assertEquals(nH, hot, 1e-9*nH);

		// In between, ne solves ne^2/(nH - ne) = beta.
		nH = 1.0e21;
		double ne = calc.ne(T, nH, h);
		// beta is built from the same constants. ne must lie between 10% and 90% of nH and satisfy
		// ne²/(nH - ne) = beta within 1e-9.
		double beta = Math.pow(2*Math.PI*SI.me*SI.k*T/(SI.h*SI.h), 1.5) * Math.exp(-SI.ryd/(SI.k*T));
		assertTrue(ne > 0.1*nH && ne < 0.9*nH);
		assertEquals(beta, ne*ne/(nH - ne), 1e-9*beta);
	}
}
