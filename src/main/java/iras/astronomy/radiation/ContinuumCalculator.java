package iras.astronomy.radiation;

import iras.astronomy.radiation.input.LineData;
import iras.chemistry.elements.H;
import iras.units.Cgs;
import iras.units.SI;

/*
 * Class to calculate continuum emission coefficient and absorption coefficient
 * These calculations are valid only for Local Thermodynamic Equilibrium (LTE)
 * 
 */
public class ContinuumCalculator extends RadiationCalculator
{

	private static final long serialVersionUID = 1L;

	//--------------------------------------------------------------------------------
	/*
	 *  Calculate the coefficients for free-free (bremsstrahlung) radiation
	 *  The coefficients K (absorption coefficient) and J (emission coefficient) 
	 *  are modified by the given scale factors xK and xJ.
	 */
	public void calcFF(
			double T, 
			double n, 
			double ne, 
			double np, 
			int Z, 
			LineData data, 
			CoefficientArray jArray,
			CoefficientArray kArray, 
			double xJ,
			double xK
			)
	{
		// Only hydrogen line data in LTE is handled. Other elements, or non-LTE data, leave both
		// arrays unchanged.
		if(!(data.getElement() instanceof H))
			return;
		if(!data.isLTE())
			return;
		if((jArray == null) && (kArray == null))
			return;
		
		// Set up array for free_free coefficients. Use the
		// Absorption array if emission array not set up, or
		// emission array if absorption array not set
		
		CoefficientArray jBFArray = null;
		
		// The scratch array takes its wavelength grid from jArray, or from kArray when there is no
		// emission array.
		if(jArray != null)
			jBFArray = new CoefficientArray(jArray);
		else
			jBFArray = new CoefficientArray(kArray);	
		
		// Calculate the free-free emission coefficient
		// unmodified by the scale factor
		
		calcFFEmission(T, n, ne, np, Z, jBFArray, 1.0);		

		// Now calculate the absorption coefficient
		
		calcLTEAbsorption(T, jBFArray, kArray, xK);		
		
		// Update the total with the correct modification of xJ
		
		if(jArray != null)
		{
			// xJ is applied only after the absorption has been derived from the unscaled emission.
			// This keeps xK and xJ independent of each other.
			jBFArray.scale(xJ);
			jArray.add(jBFArray);		
		}	
		
	}	
	/*
	 *  Calculate the coefficients for bound-free radiation
	 *  The coefficients K (absorption coefficient) and J (emission coefficient) 
	 *  are modified by the given scale factors xK and xJ.
	 */
	//-------------------------------------------------------------------------------------------------------
	public void calcBF(
			double T, 
			double n, 
			double ne, 
			double np, 
			int Z, 
			LineData data, 
			CoefficientArray jArray,
			CoefficientArray kArray, 
			double xJ,
			double xK
			)
	{

		if(!(data.getElement() instanceof H))
			return;
		if(!data.isLTE())
			return;
		if((jArray == null) && (kArray == null))
			return;
		
		// Set up array for bound_free coefficients. Use the
		// Absorption array if emission array not set up, or
		// emission array if absorption array not set
		
		CoefficientArray jBFArray = null;
		
		if(jArray != null)
			jBFArray = new CoefficientArray(jArray);
		else
			jBFArray = new CoefficientArray(kArray);		
		
		// Calculate the bound-free emission coefficient
		// unmodified by the scale factor
		
		calcBFEmission(T, n, ne, np, Z, jBFArray, 1.0);		

		// Now calculate the absorption coefficient
		
		calcLTEAbsorption(T, jBFArray, kArray, xK);		
		
		// Update the total with the correct modification of xJ
		
		if(jArray != null)
		{
			// As in calcFF, J is scaled only after K has been taken from the unscaled values.
			jBFArray.scale(xJ);
			jArray.add(jBFArray);		
		}

	}	
	/*
	 *  Calculate the coefficients for Thomson electron scattering
	 *  The coefficients K (absorption coefficient) and J (emission coefficient) 
	 *  are modified by the given scale factors xK and xJ.
	 */
	//-------------------------------------------------------------------------------------------------------------------------

	public void calcTH(
			double T, 
			double n, 
			double ne, 
			CoefficientArray jArray, 
			CoefficientArray kArray, 
			double xJ,
			double xK
			)
	{		
		
		if((jArray == null) && (kArray == null))
			return;
		
		// Each helper returns early on its own null array, so either array may be null here.
		calcThEmission(n, ne, T, jArray, xJ);
		calcThAbsorption(n, ne, kArray, xK);
		
	}
	//-------------------------------------------------------------------------------------------------------------------------
	/*
	 * Calculate bound-free emission coefficient for hydrogen only
	 *  The emission coefficient J is modified by the given scale factor xJ.
	 */
	//-------------------------------------------------------------------------------------------------------------------------	
	public void calcBFEmission(
			double T, 
			double n, 
			double ne, 
			double np, 
			int Z, 
			CoefficientArray jArray, 	
			double xJ
			)
	{	
		if(jArray == null)
			return;
		double k = Cgs.k;
		// Densities are converted from per cubic metre to per cubic centimetre for the cgs
		// constant below, e.g. 1e12 m^-3 becomes 1e6 cm^-3.
		double neCm = ne/1e6;
		double npCm = np/1e6;
		
		// Calculate constant coefficient term
		
		double C = 1.7188733853924696e-33;
		C /= Math.pow(T, 1.5);
		// C scales as ne·np·T^-1.5.
		C = C * neCm * npCm;
				
        // Get Gaunt factor array from interpolated Gaunt factor
		// table
		
		double[][] gs = BFGauntTable.instance().getBFGaunt(jArray);
		
		for(int i = 0; i < jArray.size(); i++)
		{			
			double w = jArray.getWavelength(i);
			double v = SI.c/w;			

			// h and k are both cgs here, so hv/kT is dimensionless. v is in Hz because the
			// wavelengths are in metres.
			double exp = Math.exp(-Cgs.h*v/(k*T));

			// Get recombination sum weighted by the
			// bound-free Gaunt factors
			
			double sum = getBFSum(T, v, gs[i], Z);			
			
			double value = C * sum * exp * xJ;
			// A negative term is skipped, and that entry keeps its previous value.
			if(value < 0.0)
				continue;
			// The factor 0.1 converts cgs to SI: 1 erg/s is 1e-7 W and 1 cm^-3 is 1e6 m^-3, giving
			// 1e-7 × 1e6 = 0.1.
			double valueSI = value * 0.1; // convert to SI
			jArray.getArray()[i] += valueSI;
		}
			
	}
	//------------------------------------------------------------------------------------------------------
	/*
	 * Calculates the recombination sum using bound-free Gaunt factors
	 * 
	 */
	private double getBFSum(
			double T, 
			double v, 
			double[] gs, 
			double Z)
	{
		
  		// n' = ceil(sqrt(rH·Z²/v)) is the lowest level with rH·Z²/n² <= v. Only levels from n' up
  		// to 14 enter the sum, so n' >= 15 gives a sum of 0.
  		double nprime = Math.sqrt((SI.rH * (Z*Z))/v);
		nprime = Math.ceil(nprime);
		int np = (int) nprime;
		double sum = 0;		
		for(int n = np; n < 15; n++)
		{
			double gBf = 1.0;
			// Levels beyond the Gaunt array use a Gaunt factor of 1.0.
			if(n < gs.length)
			{
				gBf = gs[n];
			}			
			double vn = SI.rH/(n * n);
			double value = gBf / (n*n*n);
			value *= Math.exp(h * vn/(kB*T));
			sum += value;		
		}
		return sum;
	}
	public void reset()
	{
		BFGauntTable.instance().reset();
		FFGauntTable.instance().reset();
	}
	//-------------------------------------------------------------------------------------------------------------------------
	public void calcFFEmission(
			double T, 
			double n, 
			double ne, 
			double np, 
			int Z, 
			CoefficientArray jArray,  
			double xJ)
	{

		if(jArray == null)
			return;
		double ni = np;
		double C = 5.443099053742821e-52;
		C = C * ni * ne/Math.sqrt(T);
		
		double[] gffs = FFGauntTable.instance().getFFGaunt(jArray, T);

		for(int i = 0; i < jArray.size(); i++)
		{			
			double w = jArray.getWavelength(i);
			double v = SI.c/w;			
			double gff = gffs[i];
			double exp = Math.exp(-h*v/(kB*T));
			double value = C * gff * exp;
			if(value < 0.0)
				continue;
			// The negative check runs before xJ is applied, so a negative xJ still adds.
			jArray.getArray()[i] += value * xJ;
		}
			
	}
	//-------------------------------------------------------------------------------------------------------------------------
	public void calcThAbsorption(
			double n, 
			double ne, 
			CoefficientArray kArray,
			double xK)
	{
		if(kArray == null)
			return;
		for(int i = 0; i < kArray.size(); i++)
		{
			// Thomson opacity is independent of wavelength, so every bin gets the same SI.ath·ne.
			double value = SI.ath * ne;
			kArray.getArray()[i] += value * xK;
		}
			
	}
	//-------------------------------------------------------------------------------------------------------------------------
	public void calcThEmission(
			double n, 
			double ne, 
			double T, 
			CoefficientArray jArray,
			double xJ)
	{
		if(jArray == null)
			return;
		double value = SI.ath * ne * 1.0;
		for(int i = 0; i < jArray.size(); i++)
		{
			double v = SI.c/jArray.getWavelength(i);
			double b = getPlanckFunction(T, v);
			double j = 0.0;
			// A zero Planck value arises when exp(hv/kT) overflows to infinity, and the emission
			// is then 0. A NaN result is skipped.
			if(b <= 0.0)
				j = 0.0;
			else
				j = value * b;
			if(j < 0.0)
				continue;
			else if(Double.isNaN(j))
				continue;
			jArray.getArray()[i] += j * xJ;
		}
			
	}

	//-------------------------------------------------------------------------------------------------------------------------
	private double calcGff(
			double T, 
			double v,
			int Z)
	{
		// When hv/kT < 0.01 the low-frequency log form is used. Otherwise the power law is used
		// below T = 1e6, and 1.0 at higher temperatures.
		double exp = h * v/(kB*T);
		double value;
		// Use approximation for low frequency limit
		if(exp < 0.01)
		{			
			double ln = Math.log(Math.pow(T, 1.5)/(v * Z));
			value = Math.sqrt(3.0)/pi * (17.7 - ln);
			return value;
		}		
		// For non low frequency use a power-law approximation
		// Only valid for Z = 1 (H Gas)
		else if(T < 1.0e6)
		{
			value = 11.962 * Math.pow(T, 0.15) * Math.pow(v, -0.1);
			return value;
		}else
			return 1.0;
		
	}
	//-------------------------------------------------------------------------------------------------------------------------
		
}
