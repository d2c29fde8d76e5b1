/*
 * Holds one particle's position, velocity, normal, colour, density, temperature and pressure, plus
 * an owning system reference and an id. The scalar variables can be read and written through short
 * string keys, with speed derived from the velocity length, so callers can treat all variables
 * alike. add and scale let a particle build up a sum of others and then be scaled, e.g. into an
 * average. Custom serialization writes the fields in a fixed order, and readObject must read them
 * back in the same order.
 */
package iras.particlesystem;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.ArrayList;

import javax.vecmath.Color3f;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

public class Particle implements Serializable {
	private static final long serialVersionUID = 1L;
	
	/*
	 * Particle variable type keys
	 */
	
	public static final String DENSITY_TYPE = "n";
	public static final String TEMPERATURE_TYPE = "T";
	public static final String PRESSURE_TYPE = "P";
	public static final String VX_TYPE = "Vx";
	public static final String VY_TYPE = "Vy";
	public static final String VZ_TYPE = "Vz";
	public static final String SPEED_TYPE = "Speed";

	private ParticleSystem system = null;
	private Point3d pos = new Point3d();
	private Vector3d vel = new Vector3d();
	private Vector3d normal = new Vector3d();
	private Color3f color = new Color3f();
	private double n = 1.0;
	private double T = 1.0;
	private double P = 1.0;
	private int id = 0;

	public Particle() {
	}
	
	public Particle(double x, double y, double z) {
		this();
		setPosition(x, y, z);
	}

	public Particle(Point3d p) {
	   this(p.x, p.y, p.z);
	}
	
	public Particle(Particle p) {
		this();
		copy(p);
	}

	/**
	 * After dispose, any getter chain, setter, clear, add or scale call that touches the nulled
	 * vectors throws a NullPointerException.
	 */
	public void dispose() {
		system = null;
		pos = null;
		vel = null;
		normal = null;
		color = null;
	}
	
	/**
	 * Density, temperature and pressure are zeroed here, unlike their constructor default of 1.0,
	 * so the particle can start a sum. The id and system are kept.
	 */
	public void clear() {
		pos.set(0.0, 0.0, 0.0);
		vel.set(0.0, 0.0, 0.0);
		normal.set(0.0, 0.0, 0.0);
		color.set(0f, 0f, 0f);
		n = 0.0;
		T = 0.0;
		P = 0.0;
	}
	
	/**
	 * Only position, velocity and the three scalars are summed; normal and colour are left
	 * unchanged.
	 */
	public void add(Particle p) {
		pos.add(p.pos);
		vel.add(p.vel);
		n += p.n;
		T += p.T;
		P += p.P;
	}
	
	/**
	 * e.g. after clear and add of four particles, scale(0.25) leaves their mean position, velocity
	 * and scalars.
	 */
	public void scale(double d) {
		pos.scale(d);
		vel.scale(d);
		n *= d;
		T *= d;
		P *= d;
	}
	
	public String toString() {
		return pos.toString();
	}

	public Particle copy() {
		Particle p = new Particle(this);
		return p;
	}
	
	/**
	 * Vector values are copied into this particle's own objects, while the system reference is
	 * shared with the source. The id is not copied.
	 */
	public void copy(Particle p) {
		setPosition(p.getPosition().x, p.getPosition().y, p.getPosition().z);
		setVelocity(p.getVelocity().x, p.getVelocity().y, p.getVelocity().z);
		setColor(p.getColor().x, p.getColor().y, p.getColor().z);
		setNormal(p.getNormal().x, p.getNormal().y, p.getNormal().z);
		setDensity(p.getDensity());
		T = p.T;
		P = p.P;
		setSystem(p.getSystem());
	}
	
	/**
	 * Get variable types for particle.
	 * 
	 * @return ArrayList<String>
	 */
	public static ArrayList<String> getVariableTypes() {
		// Speed comes before the velocity components; callers get the keys in this order.
		ArrayList<String> types = new ArrayList<String>();
		types.add(DENSITY_TYPE);
		types.add(TEMPERATURE_TYPE);
		types.add(PRESSURE_TYPE);
		types.add(SPEED_TYPE);
		types.add(VX_TYPE);
		types.add(VY_TYPE);
		types.add(VZ_TYPE);
		return types;
	}
	
	/**
	 * Set particle variables
	 * 
	 * @param v
	 * @param type
	 */
	public void setVariable(double v, String type) {
		// Keys are compared with equals, so a null type throws a NullPointerException and an
		// unknown key is ignored.
		if ( type.equals(DENSITY_TYPE) ) n = v;
		else if ( type.equals(TEMPERATURE_TYPE) ) T = v;
		else if ( type.equals(PRESSURE_TYPE) ) P = v;
		else if ( type.equals(SPEED_TYPE) ) { 
			// A zero velocity has no direction to scale, so it stays zero.
			if ( vel.lengthSquared() == 0 ) return;
			// e.g. velocity (3,4,0) with v=10 is normalized to (0.6,0.8,0) and becomes (6,8,0); a
			// negative v reverses the direction.
			vel.normalize();
			vel.scale(v);
		} else if ( type.equals(VX_TYPE) ) vel.x = v;
		else if ( type.equals(VY_TYPE) ) vel.y = v;
		else if ( type.equals(VZ_TYPE) ) vel.z = v;
	}
	
	/**
	 * Get particle variable
	 * 
	 * @param type
	 * @return double
	 */
	public double getVariable(String type) {
		if ( type.equals(DENSITY_TYPE) ) return n;
		if ( type.equals(TEMPERATURE_TYPE) ) return T;
		if ( type.equals(PRESSURE_TYPE) ) return P;
		if ( type.equals(SPEED_TYPE) ) return vel.length();
		if ( type.equals(VX_TYPE) ) return vel.x;
		if ( type.equals(VY_TYPE) ) return vel.y;
		if ( type.equals(VZ_TYPE) ) return vel.z;
		// An unknown key yields 0.0, which looks the same as a stored zero.
		return 0.0;
	}

	/**
	 * Returns the deserialized instance unchanged.
	 * 
	 * @return Object
	 * @throws ObjectStreamException
	 */
	protected Object readResolve() throws ObjectStreamException {
		return this;
	}

	/**
	 * The owning system is written first, so serializing a particle also serializes the system it
	 * refers to. Primitives are boxed to Double and Integer, which readObject casts back.
	 */
	private void writeObject(ObjectOutputStream out) throws IOException {
		out.writeObject(system);
		out.writeObject(pos);
		out.writeObject(vel);
		out.writeObject(normal);
		out.writeObject(color);
		out.writeObject(n);
		out.writeObject(T);
		out.writeObject(P);
		out.writeObject(id);
	}

	/**
	 * On any failure, the fields read so far keep their values and the rest stay null or zero,
	 * because field initializers do not run during deserialization.
	 */
	private void readObject(ObjectInputStream in) throws IOException {
		try {
			system = (ParticleSystem) in.readObject();
			pos = (Point3d) in.readObject();
			vel = (Vector3d) in.readObject();
			normal = (Vector3d) in.readObject();
			color = (Color3f) in.readObject();
			n = (Double) in.readObject();
			T = (Double) in.readObject();
			P = (Double) in.readObject();
			id = (Integer) in.readObject();
		} catch (Exception e) {
			//don't do anything
		}
	}
	
	/**
	 * The getters return the internal objects, so changes made through them change the particle
	 * directly.
	 */
	public Point3d getPosition() {
		return pos;
	}
	
	public Vector3d getVelocity() {
		return vel;
	}
	
	public Vector3d getNormal() {
		return normal;
	}
	
	public Color3f getColor() {
		return color;
	}
	
	public double getDensity() {
		return n;
	}
	
	public double getTemperature() {
		return T;
	}
	
	public double getPressure() {
		return P;
	}
	
	public void setPosition(double x, double y, double z) {
		pos.set(x, y, z);
	}
	
	public void setVelocity(double x, double y, double z) {
		vel.set(x, y, z);
	}
	
	public void setNormal(double x, double y, double z) {
		normal.set(x, y, z);
	}
	
	public void setColor(float r, float g, float b) {
		color.set(r, g, b);
	}
	
	public void setDensity(double val) {
		n = val;
	}

	public void setTemperature(double val) {
		T = val;
	}
	
	public void setPressure(double val) {
		P = val;
	}

	public void setSystem(ParticleSystem system) {
		this.system = system;
	}

	public ParticleSystem getSystem() {
		return system;
	}
	
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

}
