package iras.mathparser.functions;

import iras.mathparser.events.FunctionChangedEvent;
import iras.mathparser.events.FunctionChangedListener;
import iras.units.coordinatesystem.CartesianUnits;
import iras.units.coordinatesystem.CoordinateSystemUnits;

import java.io.Serializable;

/**
 * Three functions, one for each coordinate of a coordinate system (Cartesian at first). The
 * three start with their analytic part selected.
 */
public class VectorFunction implements Serializable {
	private static final long serialVersionUID = 1L;

	private HybridFunction[] functions = new HybridFunction[3];
	private CoordinateSystemUnits units = new CartesianUnits();
	private FunctionChangedEvent changedEvent = new FunctionChangedEvent();

	public VectorFunction() {
		for (int i = 0; i < 3; i++) {
			functions[i] = new HybridFunction();
			functions[i].select(HybridFunction.ANALYTIC);
		}
	}

	/**
	 * The function of coordinate i, 0 to 2.
	 */
	public HybridFunction getFunction(int i) {
		return functions[i];
	}

	public CoordinateSystemUnits getUnits() {
		return units;
	}

	public void setUnits(CoordinateSystemUnits units) {
		this.units = units;
		update();
	}

	/**
	 * Tells the listeners that the functions or units changed.
	 */
	public void update() {
		changedEvent.fireEvent(this);
	}

	/**
	 * Takes deep copies of v's functions and units, and tells the listeners.
	 */
	public void copy(VectorFunction v) {
		for (int i = 0; i < 3; i++) {
			functions[i].copy(v.functions[i]);
		}
		units = (CoordinateSystemUnits) v.units.copy();
		update();
	}

	public void addChangedListener(FunctionChangedListener l) {
		changedEvent.addEventListener(l);
	}

	public void removeChangedListener(FunctionChangedListener l) {
		changedEvent.removeEventListener(l);
	}
}
