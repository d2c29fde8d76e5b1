package iras.astronomy.radiation;

import iras.astronomy.radiation.input.EnergyLevel;
import iras.astronomy.radiation.input.LineData;
import iras.cache.Cache;
import iras.misc.BigSquareRoot;
import iras.units.SI;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.ArrayList;

/*-----------------------------------------------------
 * 
 * Class to calculate various emission and absorption properties of
 * the radiation field
 * 
------------------------------------------------------*/
public class RadiationCalculator implements Serializable
{     

	private static final long serialVersionUID = 1L;
	/**
	 * Transient, so it is null after deserialization. readResolve recreates it.
	 */
	private transient Cache zSaved = new Cache(0);
	
	protected static final double h = SI.h;
	protected static final double c = SI.c;
	protected static final double me = SI.me;
	protected static final double kB = SI.k;
	protected static final double hb = SI.hbar;
	protected static final double pi = Math.PI;
	
    public RadiationCalculator()    	
    {
           	
    }
    
    
    /*---------------------------------------------------
     * 
     * Get the partition function 
     * 
     */
    protected double getPartitionFunction(double T, LineData input)
    {
    	// Computes Z = Σ g·exp(-E/kT) with kB in SI, so E must be in joules. No levels gives 0.
    	ArrayList<EnergyLevel> levels = input.getEnergyLevels();
    	double sum = 0;
   	for(int i = 0; i < levels.size(); i++)
   	{
   		EnergyLevel eLevel = levels.get(i);  
   		sum += eLevel.getG() * Math.exp(-eLevel.getE()/(kB*T));
   	}
   	return sum; 
    }
    /*---------------------------------------------------
     * 
     * Get Planck function = B(v)
     * 
     * Units are SI!
     * 
     */
    protected double getPlanckFunction(double T, double v)
    {
    	double exp = h * v/(kB*T);
    	exp = Math.exp(exp);
    	// B_v = (2h/c²)·v³/(e^{hv/kT} - 1). When hv/kT is large, exp overflows to infinity and b
    	// becomes 0.
    	double b = (2.0*h/(c*c)) * (v * v * v)/(exp -1);
    	return b;
    }
    /*----------------------------------------------------------
     * 
     * Apply Kirchoff's law: Calculate the LTE absorption coefficient 
     * from the emission coefficient assuming a Maxwell-Boltzman 
     * distribution. Units do not matter, as long as they are consistent.
     * The result is added to the absorption coefficient already in place
     * 
     *
     *-----------------------------------------------------------*/
    public void calcLTEAbsorption(
    		double T, 
    		CoefficientArray jArray, 
    		CoefficientArray kArray, 
    		double xK
    		)
    {
    	if((jArray == null) || (kArray == null))
    		return;
    	for(int i = 0; i < jArray.size(); i++)
    	{
    		double v = SI.c/jArray.getWavelength(i);
    		double b = getPlanckFunction(T, v);
    		double ka = 0.0;
    		// b <= 0 gives Double.MAX_VALUE, and negative or NaN results leave the entry
    		// untouched.
    		if(b <= 0.0)
    			ka = Double.MAX_VALUE;
    		else
    			ka = jArray.getArray()[i]/b;
    		if(ka < 0.0)
    			continue;
    		else if(Double.isNaN(ka))
    			continue;   		
    		// The result is added to what kArray already holds, so callers must not clear kArray
    		// first.
    		kArray.getArray()[i] += ka * xK;
    	}
    }
    /*----------------------------------------------------------
     * 
     * Apply Kirchoff's law: Calculate the LTE emission coefficient 
     * from the absorption coefficient assuming a Maxwell-Boltzman 
     * distribution. Units do not matter, as long as they are consistent
     * Both coefficient arrays must have the same number of terms (indices)
     * and be in the same (not necessarily same units) not matching up corresponding 
     * terms.
     * 
     *----------------------------------------------------------*/
    public void calcLTEEmission(
    		double T, 
    		CoefficientArray jArray, 
    		CoefficientArray kArray, 
    		double xK
    		)
    {
    	if((jArray == null) || (kArray == null))
    		return;
    	// The loop runs over kArray's size, so jArray must be at least as long and share the same
    	// wavelength order.
    	for(int i = 0; i < kArray.size(); i++)
    	{
    		double v = SI.c/kArray.getWavelength(i);
    		calcLTEEmission(T, kArray.getArray()[i], v, xK);
    		jArray.getArray()[i] += calcLTEEmission(T, kArray.getArray()[i], v, xK);
    	}
    }
    /*----------------------------------------------------------
     * 
     * Apply Kirchoff's law: returns the LTE emission coefficient 
     * for the given parameters.
     * From the absorption coefficient assuming a Maxwell-Boltzman distribution. .
     * 
     *----------------------------------------------------------*/

    public double calcLTEEmission(
    		double T, 
    		double k, 
    		double v, 
    		double xK
    		)
    {
		double b = getPlanckFunction(T, v);  
    	double ja = 0.0;      		
		// Kirchhoff's law: j = k·B·xK.
		ja = k * b * xK;
    	return ja;
    }
    
    /*------------------------------------------------------
     * 
     * Calculate electron density in ionized plasma (Ionized Hydrogen only)
     * 
     * @param T Gas temperature
     * @param nH Density in gas of  hydrogen nuclei
     * @param hData Hydrogen line data used for the partition function
     * 
     */
    public double ne(
    		double T, 
    		double nH,
    		LineData hData
    		)
    {	    		
    	double k = SI.k;
    	double Zt = getPartitionFunction(T, hData);
    	// Note!  A value of 2 for g is OK, because Saha balance counts
    	// the ionization of all excited levels AND the ground state
    	double ryd = SI.ryd;
    	// Saha balance gives ne²/(nH - ne) = beta.
    	double beta = 2.0/Zt * Math.pow(2*pi*me * k * T/(h*h), 1.5)*Math.exp(-ryd/(k*T));
    	
    	BigSquareRoot sqrt = new BigSquareRoot();
    	sqrt.setScale(scale);
    	try
    	{

    	// With a = nH/beta this solves for ne = nH·(sqrt(1 + 4a) - 1)/(2a). BigDecimal at 50
    	// digits avoids the cancellation in sqrt(1+4a) - 1 when a is tiny. For example, a = 2
    	// gives (3 - 1)/4 = 0.5, so ne = 0.5·nH.
    	BigDecimal BnH = new BigDecimal(nH);
    	BigDecimal Ba = new BigDecimal(nH/beta);
    	BigDecimal r1 = B4.multiply(Ba).multiply(Bm1);
    	BigDecimal r2 = BigDecimal.ONE.subtract(r1);
    	BigDecimal r3 = sqrt.get(r2);
    	BigDecimal r4 = r3.subtract(BigDecimal.ONE);
    	BigDecimal r5 = B2.multiply(Ba);
    	BigDecimal r6 = r4.divide(r5, context);
    	BigDecimal Bne = r6.multiply(BnH, context);
    	
    	double ne = Bne.doubleValue();
    	// Rounding can push ne past nH, so it is capped at nH. Any exception, such as a non-finite
    	// nH/beta passed to new BigDecimal, returns 0.
    	if(ne > nH)
    		ne = nH;
    	return ne;   
    	}
    	catch(Exception e)
    	{
    		return 0;
    	}
    }
    private static final BigDecimal B4 = new BigDecimal("4.0");
    private static final BigDecimal B2 = new BigDecimal("2.0");
    private static final BigDecimal Bm1 = new BigDecimal("-1.0");
    
    private static final int scale = 50;
    /**
     * Legacy constant 4 maps to RoundingMode.HALF_UP.
     */
    private static final RoundingMode mode = RoundingMode.valueOf(4);
    private static final MathContext context = new MathContext(scale, mode);
    //----------------------------------------------------------------------------
    public Object readResolve()
    {
    	// Deserialization skips field initializers for transient fields, so the cache is rebuilt
    	// here.
    	if(zSaved == null)
    		zSaved = new Cache(0);
    	return this;
    }
}
