/*
 * Stand-in for javax.media.jai.BorderExtender of Java Advanced Imaging (JAI), which no package
 * registry serves. It tells the operations of the JAI stand-in where a sample outside the source
 * comes from.
 */
package javax.media.jai;

import java.io.Serializable;

public class BorderExtender implements Serializable {

	private static final long serialVersionUID = 1L;

	public static final int BORDER_ZERO = 0;
	/** A constant border needs its constant, so createInstance refuses this type. */
	public static final int BORDER_CONST = 1;
	public static final int BORDER_COPY = 2;
	public static final int BORDER_REFLECT = 3;
	public static final int BORDER_WRAP = 4;

	/** Returned by index when the sample is zero. */
	static final int OUTSIDE = Integer.MIN_VALUE;

	private final int type;

	private BorderExtender(int type) {
		this.type = type;
	}

	public static BorderExtender createInstance(int extenderType) {
		if (extenderType < BORDER_ZERO || extenderType > BORDER_WRAP || extenderType == BORDER_CONST)
			throw new IllegalArgumentException("Unknown border extender type " + extenderType);
		return new BorderExtender(extenderType);
	}

	/**
	 * The coordinate inside [min, min + size) whose sample stands for coordinate i, or OUTSIDE.
	 * Zero fills with 0, copy repeats the edge, wrap tiles the image and reflect tiles it with
	 * every other copy mirrored (edge included: -1 takes 0).
	 */
	int index(int i, int min, int size) {
		int k = i - min;
		if (k >= 0 && k < size)
			return i;
		switch (type) {
		case BORDER_COPY:
			return min + Math.max(0, Math.min(size - 1, k));
		case BORDER_REFLECT:
			int p = Math.floorMod(k, 2 * size);
			return min + ((p < size) ? p : 2 * size - 1 - p);
		case BORDER_WRAP:
			return min + Math.floorMod(k, size);
		default:
			return OUTSIDE;
		}
	}
}
