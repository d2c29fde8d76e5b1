package iras.astronomy;

import java.util.Comparator;

/*------------------------------------------------------------------
 * 
 * Class to compare bands of astronomical data by wavelength for sorting
 *
 ----------------------------------------------------------------------*/
public class BandComparator implements Comparator
{

	public BandComparator()
	{
	}

	/**
	 * Orders bands by ascending wavelength. Equal wavelengths compare as 0. Arguments that are not
	 * Band throw ClassCastException.
	 */
	public int compare(Object o1, Object o2)
	{
		Band b1, b2;
		b1 = (Band) o1;
		b2 = (Band) o2;
		if(b1.getWavelength() < b2.getWavelength())
			return -1;
		else if(b1.getWavelength() > b2.getWavelength())
			return 1;
		return 0;
	}

}
