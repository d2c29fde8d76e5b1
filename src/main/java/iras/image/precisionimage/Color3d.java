package iras.image.precisionimage;

import javax.vecmath.Color3f;
import javax.vecmath.Tuple3d;

/**
 * A colour with double-precision x (red), y (green) and z (blue) parts: the double twin of
 * Color3f.
 */
public class Color3d extends Tuple3d {

	private static final long serialVersionUID = 1L;

	public Color3d(Color3f color) {
		super(color);
	}
}
