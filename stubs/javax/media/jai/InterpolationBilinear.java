/*
 * Stand-in for javax.media.jai.InterpolationBilinear of Java Advanced Imaging (JAI), which no
 * package registry serves. The "rotate" operation of the stand-in samples through it.
 */
package javax.media.jai;

import java.io.Serializable;

public class InterpolationBilinear implements Serializable {

	private static final long serialVersionUID = 1L;

	public InterpolationBilinear() {
	}

	/** s00 is the sample at the top left, s01 its right neighbour, s10 the one below. */
	double interpolate(double s00, double s01, double s10, double s11, double xfrac, double yfrac) {
		double top = s00 + (s01 - s00) * xfrac;
		double bottom = s10 + (s11 - s10) * xfrac;
		return top + (bottom - top) * yfrac;
	}
}
