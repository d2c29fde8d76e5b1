/*
 * Jitters each vertex by adding a separate random signed value, scaled by amplitude, to each of
 * its x, y and z coordinates, reading and writing the coordinate back one vertex at a time.
 */
package iras.modifiers.shapemodifiers;

import iras.j3d.shapes.geometry.J3DGeometry;
import iras.misc.IrasRandom;
import iras.modifiers.Modifier;

import java.io.Serializable;

import javax.vecmath.Point3d;

public class RandomModifier extends ShapeFunctionModifier implements Serializable {
	private static final long serialVersionUID = 1L;

	private double amplitude = 1;
	
	public RandomModifier() {
		setTypeName("Random");
	}
	
	@Override
	protected void modify(J3DGeometry geo) {
		if (getFunction() == null) {
			return;
		}
		
		IrasRandom random = new IrasRandom();
		
		for (int i=0; i<geo.getNumVertices(); i++) {
			
			Point3d p = geo.getCoordinate(i);
			p.x += random.nextSignedDouble() * amplitude;
			p.y += random.nextSignedDouble() * amplitude;
			p.z += random.nextSignedDouble() * amplitude;
			
			geo.setCoordinate(i, p);
		}	
	}
	@Override
	public void copy(Modifier m) {
		super.copy(m);
		if (!(m instanceof RandomModifier)) {
			return;
		}
		RandomModifier cm = (RandomModifier)m;
		// Copies amplitude on top of the function, center point and degrees flag that
		// ShapeFunctionModifier.copy transfers.
		setAmplitude(cm.amplitude);
	}
	public double getAmplitude() {
		return amplitude;
	}
	public void setAmplitude(double amplitude) {
		this.amplitude = amplitude;
	}
}
