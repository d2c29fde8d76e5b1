package iras.shapes.parameters;

import iras.parameters.Parameters;

/**
 * Base of the shape parameters. It holds no values of its own; subclasses add theirs and call
 * these from their overrides.
 */
public abstract class IrasShapeParameters extends Parameters {
	private static final long serialVersionUID = 1L;

	@Override
	public void setDefault() {
	}

	@Override
	public void copy(Parameters p) {
	}

	/**
	 * Brings the values into their valid ranges.
	 */
	public void verify() {
	}
}
