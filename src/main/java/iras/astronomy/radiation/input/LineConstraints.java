package iras.astronomy.radiation.input;

import java.io.Serializable;

import javax.vecmath.Point2d;

/**
 * Contains line constraints for line synthesis; currently range of wavelengths and 'a'.
 *
 */
public class LineConstraints implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Both bounds are inclusive: x is the lower limit and y the upper. The defaults accept
	 * anything from 0 to 1e30.
	 */
	private Point2d ws = new Point2d(0.0, 1.0e30);
	private Point2d as = new Point2d(0.0, 1.0e30);

	/**
	 * Checks whether a given line fulfills constraints
	 */
	public boolean isValid(AtomicLine line)
	{
		double w	= line.getW();
		if(!(ws.x <= w && w <= ws.y))
			return false;

		double a	= line.getAki();
		if(!(as.x <= a && a <= as.y))
			return false;
		return true;
	}

	public Point2d getWavelengths() {	return ws;	}

	/**
	 * Copies p's values into the held point. The getters return the held point itself, so changing
	 * it changes the constraints.
	 */
	public void setWavelengths(Point2d p) {		ws.set(p);	}

	public Point2d getAs() {		return as;	}

	public void setAs(Point2d p) {		as.set(p);	}
}
