/*
 * A serializable bean holding two doubles, w and aki; each stays 0.0 until its setter is called,
 * and the getters return them unchanged.
 */
package iras.astronomy.radiation.input;

import java.io.Serializable;

/**
 * Class for atomic lines: wavelength and Einstein coefficient A_ki
 *
 */
public class AtomicLine implements Serializable {
	private static final long serialVersionUID = 1L;

	private double w	= 0.0;
	private double aki	= 0.0;

	public AtomicLine()
	{
	}

	public double getW() {		return w;	}

	public double getAki() {		return aki;	}


	public void setW(double w) {		this.w = w;	}

	public void setAki(double aki) {		this.aki = aki;	}
}
