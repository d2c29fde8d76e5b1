package iras.image.precisionimage.filters;

import java.io.Serializable;

/**
 * Base filter for PrecisionImage objects
 */
public abstract class PrecisionFilter implements Serializable {

	/**
	 * Serializable so filter settings can be stored. Non-serializable state in subclasses is
	 * marked transient.
	 */
	private static final long serialVersionUID = 1L;
	
	public PrecisionFilter(){	
	}
	
}
