/*
 * Base for a texture that maps a 3D point and a seed to a number. apply reshapes the point through
 * a VectorFunction: it converts Cartesian coordinates into the function's coordinate system, maps
 * each component through its own one-variable function, and converts back. It then asks the
 * subclass's applyChild for the raw value and blends that with the parameters' bias. Parameter
 * changes arrive through parametersChanged and are re-fired to the texture's own listeners, and
 * readResolve re-registers with the parameters and rebuilds a missing function after
 * deserialization.
 */
package iras.textures;

import iras.error.ErrorHandler;
import iras.events.GenericEvent;
import iras.events.GenericEventListener;
import iras.events.ParametersChangedEvent;
import iras.events.ParametersChangedListener;
import iras.mathparser.functions.VectorFunction;
import iras.textures.parameters.TextureParameters;
import iras.units.coordinatesystem.CoordinateSystemUnits;

import java.io.Serializable;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.vecmath.Point3d;

public abstract class Texture implements Serializable, ParametersChangedListener {
	private static final long serialVersionUID = 1L;
	private String name = "";
	private String typeName = "Unknown Type";
	private GenericEvent changedEvent = new GenericEvent();
	private VectorFunction function = new VectorFunction();
			
	public Texture() {
		try {
			// With each component function set to "x", each coordinate maps to itself by default;
			// a parse failure is only logged.
			function.getFunction(0).getAnalytic().setFunctionString("x");
			function.getFunction(1).getAnalytic().setFunctionString("x");
			function.getFunction(2).getAnalytic().setFunctionString("x");
		} catch (Exception e) {
			ErrorHandler.writeError(e);
		}
	}
	
	public void dispose() {
		changedEvent.removeAllListeners();
	}
	
	public void addChangedListener(GenericEventListener l) {
		changedEvent.addEventListener(l);
	}
	
	public void removeChangedListener(GenericEventListener l) {
		changedEvent.removeEventListener(l);
	}
	
	public void setName(String n) {
		name = n;
	}
	
	public String getName() {
		return name;
	}
	
	public String toString() {
		String n;
		// A texture with no name shows only its type name; a named one shows as "[ type ] name".
		if (getName()==null || getName().isEmpty()) {
			n = getTypeName();			
		} else {
			n = "[ " + getTypeName() + " ] " + getName();
		}
		return n;
	}
	
	public double apply(double x, double y, double z, double seed) {
		//Transform the position through the function
		Point3d pos = new Point3d(x, y, z);
		pos.set(CoordinateSystemUnits.convert(pos, CoordinateSystemUnits.CartesianUnits, function.getUnits()));
		pos.x = function.getFunction(0).getY(pos.x);
		pos.y = function.getFunction(1).getY(pos.y);
		pos.z = function.getFunction(2).getY(pos.z);
		pos.set(CoordinateSystemUnits.convert(pos, function.getUnits(), CoordinateSystemUnits.CartesianUnits));
		
		
		double value = applyChild(pos.x, pos.y, pos.z, seed);
		//Now apply the bias function
		double bias = getParameters().getBias();
		
		// Bias lifts the value toward 1, for example bias 0.2 and value 0.5 give 0.2 + 0.8 * 0.5 =
		// 0.6; bias 0 leaves the value unchanged and bias 1 always gives 1.
		value = bias + (1-bias)*value;
		
		
		return value;
	}
	
	public abstract double applyChild(double x, double y, double z, double seed);

	
	public void copy(Texture t) {
		if (t==null) return;
		name = t.name;
	}
	
	public Texture copy() {
		try {
			// Needs a public no-argument constructor in the subclass; any failure is logged and
			// null is returned.
			Texture t = getClass().newInstance();
			t.copy(this);		
			return t;
		} catch (Exception e) {
			ErrorHandler.writeError(e);
			return null;
		}

	}
	
	public abstract TextureParameters getParameters();
	
	protected void setTypeName(String s) {
		typeName = s;
	}
	
	public String getTypeName() {
		return typeName;
	}
	
	public JPanel getPanel() {
		//Default to an empty panel
		return new JPanel();
	}
	
	/**
	 * Builds fresh instances on every call, so callers can modify or keep them without affecting
	 * each other.
	 */
	public static ArrayList<Texture> getTypes() {
		ArrayList<Texture> textures = new ArrayList<Texture>();
		textures.add(new PerlinNoiseTexture());
		textures.add(new SCNoiseTexture());
		textures.add(new SpiralTexture());
		return textures;
	}
	
	public void update() {
		changedEvent.fireEvent(this);
	}
	
	public void parametersChanged(ParametersChangedEvent evt) {
		update();		
	}

	protected Object readResolve() {
		//To update in case there are any new parameters
		getParameters().addChangedListener(this);
		if (function==null) {
			function = new VectorFunction();
			try {
				function.getFunction(0).getAnalytic().setFunctionString("x");
				function.getFunction(1).getAnalytic().setFunctionString("x");
				function.getFunction(2).getAnalytic().setFunctionString("x");
			} catch (Exception e) {
				ErrorHandler.writeError(e);
			}
		}			
		return this;
	}
	
	public VectorFunction getFunction() {
		return function;
	}
}
