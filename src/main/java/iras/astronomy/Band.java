package iras.astronomy;

import java.io.Serializable;

/**
 * A band of astronomical data, ordered by its wavelength (see BandComparator).
 */
public class Band implements Serializable
{

	private static final long serialVersionUID = 1L;
	private double wavelength = 0.0;
	public Band(double wavelength)
	{
		this.wavelength = wavelength;
	}
	public double getWavelength()
	{
		return wavelength;
	}
}
