/*
 * Moves a particle along its velocity for the duration held in a Time object. apply converts the
 * particle's position and velocity from the configured units into kilometres and kilometres per
 * second. It adds seconds times velocity to the position, converts the result back, and writes it
 * to the particle. The modifier listens to its Time, so any change there is re-fired as this
 * modifier's changed event; convert does the same after switching the time's units. setTime moves
 * the listener registration from the old Time to the new one.
 */
package iras.particlesystem.modifiers;

import iras.events.TimeChangedEvent;
import iras.events.TimeChangedListener;
import iras.modifiers.particlemodifiers.ParticleModifier;
import iras.particlesystem.Particle;
import iras.units.distance.DistanceUnits;
import iras.units.distance.KiloMeters;
import iras.units.time.Seconds;
import iras.units.time.Time;
import iras.units.time.TimeUnits;
import iras.units.velocity.KiloMetersPerSecond;
import iras.units.velocity.VelocityUnits;

import java.io.ObjectStreamException;

import javax.swing.JPanel;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

public class TimeModifier extends ParticleModifier implements TimeChangedListener {
	private Time time = new Time();
	private static final long serialVersionUID = 1L;

	//Units
	private DistanceUnits pUnits = new KiloMeters();
	/**
	 * Units in which the particle's position and velocity are expressed; the defaults match the
	 * working units, so the conversions in apply change nothing until a setter is called.
	 */
	private VelocityUnits vUnits = new KiloMetersPerSecond();
	
	//Transient
	private transient Vector3d tVec = new Vector3d();
	/**
	 * Scratch values reused by every apply call instead of allocating new ones per particle.
	 */
	private transient Point3d tPos = new Point3d();
	
	public TimeModifier() {
		setTypeName("Time");
		// Passing the field's own instance removes and then re-adds the listener, which registers
		// this modifier with the initial Time.
		setTime(time);
	}
	
	public void setDistanceUnits(DistanceUnits dUnits) {
		pUnits = dUnits;
	}
	
	public void setVelocityUnits(VelocityUnits vUnits) {
		this.vUnits = vUnits;
	}
	
	public void apply(Particle p) {
		if (!isEnabled()) return;

		if (time ==null) return;
		
		DistanceUnits toPosUnits = new KiloMeters();
		VelocityUnits toVelUnits = new KiloMetersPerSecond();
		
		tPos.set(p.getPosition());
		tVec.set(p.getVelocity());
		
		// Example with default units: x = 10 km, velocity 2 km/s and 3 seconds give 10 + 3 * 2 =
		// 16 km.
		tPos.x = DistanceUnits.convert(tPos.x, pUnits, toPosUnits);
		tPos.y = DistanceUnits.convert(tPos.y, pUnits, toPosUnits);
		tPos.z = DistanceUnits.convert(tPos.z, pUnits, toPosUnits);
	
		tVec.x = VelocityUnits.convert(tVec.x, vUnits, toVelUnits);
		tVec.y = VelocityUnits.convert(tVec.y, vUnits, toVelUnits);
		tVec.z = VelocityUnits.convert(tVec.z, vUnits, toVelUnits);
		
		// The duration is read in seconds whatever units the Time currently holds, matching the
		// per-second velocity.
		double seconds = time.get(new Seconds());
		
		tPos.x+=seconds*tVec.x;
		tPos.y+=seconds*tVec.y;
		tPos.z+=seconds*tVec.z;
		
		//Convert back to original units
		tPos.x = DistanceUnits.convert(tPos.x, toPosUnits, pUnits);
		tPos.y = DistanceUnits.convert(tPos.y, toPosUnits, pUnits);
		tPos.z = DistanceUnits.convert(tPos.z, toPosUnits, pUnits);

		// Only the position is written back, narrowed to float; the particle's velocity is left as
		// it was.
		p.setPosition((float) tPos.x, (float) tPos.y, (float) tPos.z);

	}

	public void convert(TimeUnits toUnits) {
		time.convert(toUnits);
		fireChangedEvent();
	}
	

	protected void setTime(Time t) {
		if (time!=null) {
			time.removeChangedListener(this);
		}
		time = t;
		time.addChangedListener(this);
	}

	public Time getTime() {
		return time;
	}
	
	public JPanel createPanel() {
		return new JPanel();
	}
	
	/**
	 * Re-fires any change of the Time so listeners of this modifier see it as their own change.
	 */
	public void timeChanged(TimeChangedEvent evt) {
		fireChangedEvent();
		
	}
	
	/**
	 * Scratch vectors are transient, so they are rebuilt after deserialization; without this,
	 * apply would use null. The time's listeners are transient too, so this listens to it again.
	 */
	protected Object readResolve() throws ObjectStreamException {
		super.readResolve();
		tVec = new Vector3d();
		tPos = new Point3d();		
		setTime(time);
		return this;
	}

}
