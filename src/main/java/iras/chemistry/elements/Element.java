package iras.chemistry.elements;

import java.io.Serializable;

/**
 * Base type of the chemical elements
 *
 */
public abstract class Element implements Serializable {
	private static final long serialVersionUID = 1L;
}
