package iras.astronomy.radiation.input;

import java.io.Serializable;

/**
 * Class for Energy Levels in atoms
 *
 */
public class EnergyLevel implements Serializable {
	/**
	 * Species is compared ignoring case, so fe^{+1} matches Fe^{+1}. j plays no part in equality.
	 */
	private String species	= "";		//e.g. Fe^{+1}
	private double g	= 0.0;
	private double e	= 0.0;
	private double j	= 0.0;

	public EnergyLevel()
	{
	}

	/**
	 * Two energy levels are the same iff they have the same species, energy and g
	 */
	public boolean equals(Object o)
	{
		if(!(o instanceof EnergyLevel))
			return false;
		EnergyLevel eL = (EnergyLevel) o;

		if(!(eL.species.equalsIgnoreCase(species)))
			return false;
		// Energy and g must match exactly, with no tolerance for rounding.
		if(eL.e != e)
			return false;
		if(eL.g != g)
			return false;
		return true;
	}

	/**
	 * Built from the same fields as equals, the species in lower case.
	 */
	public int hashCode()
	{
		return java.util.Objects.hash(species.toLowerCase(java.util.Locale.ROOT), e, g);
	}

	public String getSpecies() {		return this.species;	}

	public double getG() {		return g;	}

	public double getE() {		return e;	}

	public double getJ() {		return j;	}


	public void setSpecies(String species) {		this.species = species;	}

	public void setG(double g) {		this.g = g;	}

	public void setE(double e) {		this.e = e;	}

	public void setJ(double j) {		this.j = j;	}


}
