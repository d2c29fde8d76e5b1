/*
 * Subclass of Element that adds no state or behaviour.
 */
package iras.chemistry.elements;

/**
 * Hydrogen
 *
 */
public class H extends Element {
	private static final long serialVersionUID = 1L;
}
