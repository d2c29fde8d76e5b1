/*
 * Holds the settings of a cone shape: inner and outer radius ranges, a length, a phi range bounded
 * by -180 and 180, vertical and radial segment counts and the apexCenter flag. setDefault restores
 * the same values the field initialisers give. verify clamps phi values into range, length to zero
 * or more and both segment counts to at least 1. copy takes values only from another
 * ConeParameters, after the base class copy.
 */
package iras.shapes.parameters;

import iras.parameters.Parameters;

public class ConeParameters extends IrasShapeParameters {
	private static final long serialVersionUID = 1L;
	
	public double minInnerRadius = 0;
	public double maxInnerRadius = 0;
	
	public double minOutterRadius = 1;
	public double maxOutterRadius = 2;
	
	public double length = 2;
	
	public double phiMin = -180;
	public double phiMax = 180;
	
	public int vertSegments = 2;
	
	private int radSegments = 2;
	private boolean apexCenter = true;
	
	
	public ConeParameters() {
		setDefault();
	}
	
	@Override
	public void setDefault() {
		super.setDefault();		
		//Radius
		minInnerRadius = 0;
		maxInnerRadius = 0;
		minOutterRadius = 1;
		maxOutterRadius = 2;
		length = 2;
		phiMin = -180;
		phiMax = 180;

		vertSegments = 2;
		setRadSegments(2);
		setApexCenter(true);
		
	}

	@Override
	public void verify() {
		// Each bound is clamped on its own, for example phiMax 200 becomes 180 and phiMin -250
		// becomes -180.
		if (phiMax>180) {
			phiMax = 180;
		}
		if (phiMax<-180) {
			phiMax = -180;
		}

		if (phiMin>180) {
			phiMin = 180;
		}
		if (phiMin<-180) {
			phiMin = -180;
		}
		
		if (length<0) length = 0;
		
		// Any zero or negative count, such as 0 or -3, becomes 1.
		if (vertSegments<=0) vertSegments = 1;
		if (getRadSegments()<=0) setRadSegments(1);
		
	}
	
	@Override
	public void copy(Parameters p) {
		super.copy(p);
		// A source of another type contributes only the base class fields.
		if (!(p instanceof ConeParameters)) return;
		ConeParameters c = (ConeParameters) p;
		
		minInnerRadius = c.minInnerRadius;
		maxInnerRadius = c.maxInnerRadius;
		minOutterRadius = c.minOutterRadius;
		maxOutterRadius = c.maxOutterRadius;
		length = c.length;
		phiMin = c.phiMin;
		phiMax = c.phiMax;
		setApexCenter(c.isApexCenter());
		
		vertSegments = c.vertSegments;
		setRadSegments(c.getRadSegments());
		
	}

	public int getRadSegments() {
		return radSegments;
	}

	public void setRadSegments(int radSegments) {
		this.radSegments = radSegments;
	}

	public boolean isApexCenter() {
		return apexCenter;
	}

	public void setApexCenter(boolean apexCenter) {
		this.apexCenter = apexCenter;
	}

}
