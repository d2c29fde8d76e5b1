package iras.astronomy.radiation;

import java.io.Serializable;

/*
 * Emission or absorption coefficients on a wavelength grid: one value per wavelength.
 * Wavelengths are in metres.
 */
public class CoefficientArray implements Serializable
{

	private static final long serialVersionUID = 1L;
	private double[] wavelengths;
	private double[] values;

	/*
	 * All values start at 0.
	 */
	public CoefficientArray(double[] wavelengths)
	{
		this.wavelengths = wavelengths.clone();
		values = new double[wavelengths.length];
	}
	/*
	 * Same wavelength grid as src, with all values 0: callers fill the copy with +=.
	 */
	public CoefficientArray(CoefficientArray src)
	{
		this(src.wavelengths);
	}
	public int size()
	{
		return values.length;
	}
	public double getWavelength(int i)
	{
		return wavelengths[i];
	}
	/*
	 * The live backing array, of length size().
	 */
	public double[] getArray()
	{
		return values;
	}
	public void scale(double x)
	{
		for(int i = 0; i < values.length; i++)
			values[i] *= x;
	}
	/*
	 * Adds o's values bin by bin; o must be on the same grid.
	 */
	public void add(CoefficientArray o)
	{
		for(int i = 0; i < values.length; i++)
			values[i] += o.values[i];
	}
}
