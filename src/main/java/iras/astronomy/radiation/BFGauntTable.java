package iras.astronomy.radiation;

import iras.units.SI;

/*--------------------------------------
 * Singleton giving hydrogen bound-free Gaunt factors
 * from the approximation in Gray, "The Observation and Analysis
 * of Stellar Photospheres" (Menzel & Pekeris):
 * g_bf(n, lambda) = 1 - 0.3456/(lambda*R)^(1/3) * (lambda*R/n^2 - 1/2)
 * with R the Rydberg wavenumber.
 *
 *------------------------------------*/
public class BFGauntTable
{
	/**
	 * Levels n = 1..14 are given; index 0 is unused.
	 */
	private static final int numLevels = 15;
	private static BFGauntTable ref = null;
	public static BFGauntTable instance()
	{
		if(ref == null)
			ref = new BFGauntTable();
		return ref;
	}
	//------------------------------------------------------------------------------
	private BFGauntTable()
	{
	}

	public void reset()
	{
	}
	//-----------------------------------------------------------------------------------------
	/**
	 * Gaunt factors for each wavelength of the array (in metres) and each principal quantum number n
	 * @param array
	 * @return gs[i][n] for wavelength index i and level n (1..14)
	 */
	public double[][] getBFGaunt(CoefficientArray array)
	{
		double R = SI.rH/SI.c;
		double[][] gs = new double[array.size()][numLevels];
		for(int i = 0; i < array.size(); i++)
		{
			double lR = array.getWavelength(i) * R;
			for(int n = 1; n < numLevels; n++)
				gs[i][n] = 1.0 - 0.3456/Math.cbrt(lR) * (lR/(n*n) - 0.5);
		}
		return gs;
	}
}
