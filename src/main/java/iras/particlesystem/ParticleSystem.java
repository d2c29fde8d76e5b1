package iras.particlesystem;

import iras.error.ErrorHandler;
import iras.events.ModifierListUpdatedEvent;
import iras.events.ModifierListUpdatedListener;
import iras.events.ParametersChangedEvent;
import iras.events.ParametersChangedListener;
import iras.events.ParticleSystemChangedEvent;
import iras.events.ParticleSystemChangedListener;
import iras.j3d.shapes.J3DShape;
import iras.modifiers.CompoundModifierList;
import iras.modifiers.Modifier;
import iras.modifiers.ParticleModifierList;
import iras.modifiers.PathModifierList;
import iras.modifiers.ShapeModifierList;
import iras.modifiers.TransformModifierList;
import iras.modifiers.particlemodifiers.ParticleModifier;
import iras.modifiers.pathmodifiers.PathModifier;
import iras.modifiers.shapemodifiers.ShapeModifier;
import iras.modifiers.transformmodifiers.TransformModifier;
import iras.serialization.ObjectSerializer;
import iras.shapes.parameters.IrasShapeParameters;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.ArrayList;

import javax.media.j3d.Transform3D;
import javax.vecmath.Color3f;
import javax.vecmath.Point3f;
import javax.vecmath.Vector3f;

/**
 * A particle system is structure for containing particles and their
 * respective attributes
 * 
 */
public abstract class ParticleSystem<T extends Particle> implements
		Serializable, ParametersChangedListener, ModifierListUpdatedListener {
	private static final long serialVersionUID = 1L;
	/**
	 * Original particles only. Modifiers are applied to copies handed out by getParticle(int, T),
	 * never to these stored instances.
	 */
	private ArrayList<T> particles = new ArrayList<T>();
	protected ParticleModifierList pMList = new ParticleModifierList();
	protected ShapeModifierList sMList = new ShapeModifierList();
	protected TransformModifierList tMList = new TransformModifierList();
	protected PathModifierList pathMList = new PathModifierList();
	private ParticleSystemParameters parameters = new ParticleSystemParameters();
	protected String name = "Particle System";

	/**
	 * Transient. The node and the event are rebuilt by initializeTransient, from both the
	 * constructor and readResolve.
	 */
	private transient ParticleSystemNode node = null;
	private transient ParticleSystemChangedEvent changedEvent = null;

	public ParticleSystem() {
		initializeTransient();
	}

	/**
	 * Setting the same node again does nothing, so a node still in use is not disposed. A
	 * different node disposes the old one first.
	 */
	public void setNode(ParticleSystemNode node) {
		if (this.node == node)
			return;
		if (this.node != null)
			this.node.dispose();
		this.node = node;
	}

	/**
	 * The node is disposed first, which unregisters it from these parameters and lists before they
	 * are disposed. clear then disposes every particle.
	 */
	public void dispose() {
		node.dispose();
		parameters.dispose();
		pMList.dispose();
		sMList.dispose();
		tMList.dispose();
		pathMList.dispose();
		clear();
	}

	public void finalize() throws Throwable {
		super.finalize();
		dispose();
	}

	/**
	 * changedEvent must exist before setName or update can fire. The node constructor reads this
	 * system's lists, parameters and template, so those must be set before this runs. The node's
	 * listeners are registered before this system's.
	 */
	private void initializeTransient() {
		changedEvent = new ParticleSystemChangedEvent();
		node = new ParticleSystemNode(this);
		tMList.addUpdateListener(this);
		pMList.addUpdateListener(this);
		sMList.addUpdateListener(this);
		pathMList.addUpdateListener(this);
		parameters.addChangedListener(this);
	}

	public void addChangedListener(ParticleSystemChangedListener l) {
		changedEvent.addEventListener(l);
	}

	public void removeChangedListener(ParticleSystemChangedListener l) {
		changedEvent.removeEventListener(l);
	}

	/**
	 * Removing from the end keeps the remaining indices stable. Each removed particle is disposed.
	 */
	public void clear() {
		while (size() > 0)
			removeParticle(size() - 1);
	}

	/**
	 * The copy's name gets "_copy" appended, so "Fire" becomes "Fire_copy", and setName fires a
	 * changed event on the copy.
	 */
	public ParticleSystem copy() {
		ParticleSystem system = (ParticleSystem) ObjectSerializer.deepCopy(this);
		system.setName(getName() + "_copy");
		return system;
	}

	/**
	 * Adds a non-modified version of a particle to the particle system. If the
	 * particle is null then nothing is done.
	 * 
	 * @param particle
	 *            The particle to be added
	 */
	public void addParticle(T particle) {
		if (particle == null)
			return;
		particles.add(particle);
		// The particle is stored as given, not copied, and gets a back-reference to this system.
		particle.setSystem(this);
	}

	/**
	 * Removes a particle from the particle system
	 * 
	 * @param index
	 *            The index to be removed at
	 * @return The particle that was removed
	 */
	public T removeParticle(int index) {

		// An out-of-range index returns null instead of throwing.
		if ((index < 0) || (index >= particles.size()))
			return null;

		T p = particles.get(index);
		// The returned particle has already been disposed.
		if (p != null)
			p.dispose();
		particles.remove(index);
		return p;
	}

	/**
	 * Unlike the index overload, this does not dispose the particle and does not report whether it
	 * was present. The argument is always returned.
	 */
	public T removeParticle(T particle) {
		particles.remove(particle);
		return particle;
	}

	/**
	 * Gets a particle at a certain index and modifies it. The particle
	 * parameter is used to return the particle that was modified.
	 * 
	 * @param index
	 *            The index at which the particle to be modified
	 * @param particle
	 *            The particle that was modified and returned
	 */
	public void getParticle(int index, T particle) {
		// Any exception, such as an out-of-range index, is ignored and the caller gets no signal.
		if (particle == null)
			return;
		try {
			// Copies into the caller's instance, so the stored original is not touched by the
			// modifiers.
			particle.copy(particles.get(index));
			modify(particle);
		} catch (Exception e) {
		}
	}

	/**
	 * Gets the original particle that has not been modified by any of the
	 * modifiers.
	 * 
	 * @param index
	 *            The index of the particle to return
	 * @return The particle that was chosen
	 */
	public T getOriginalParticle(int index) {

		// Returns the stored instance itself, so changes to it change the system. An out-of-range
		// index is logged and yields null.
		try {
			T particle = particles.get(index);
			if (particle != null)
				return particle;
		} catch (Exception e) {
			ErrorHandler.writeError(e);
		}

		return null;
	}

	/**
	 * Returns the template particle used for this particle system.
	 * 
	 * @return The template particle
	 */
	public abstract T getTemplate();

	/**
	 * Modifies a particle with the particle modifiers.
	 * 
	 * @param particle
	 *            The particle to be modified
	 */
	public void getParticle(T particle) {
		modify(particle);
	}

	/**
	 * Sets the given color to the color of the particle system parameters.
	 * 
	 * @param particle
	 *            The particle to be used in the calculations
	 * @param c
	 *            The color to set for the particle
	 */
	public void getPositionColor(T particle, Color3f c) {
		// java.awt.Color channels run 0-255 and Color3f channels 0-1. Red 255 becomes 1.0 and 128
		// about 0.502. This base version ignores the particle.
		c.x = this.getParameters().getColor().getRed() / 255.0f;
		c.y = this.getParameters().getColor().getGreen() / 255.0f;
		c.z = this.getParameters().getColor().getBlue() / 255.0f;
	}

	/**
	 * Returns the particle system node contained in this particle system
	 * 
	 * @return The particle system node
	 */
	public ParticleSystemNode getNode() {
		return node;
	}

	/**
	 * Gets the number of particles contained in this particle system
	 * 
	 * @return the number of particles being stored
	 */
	public int size() {
		return particles.size();
	}

	/**
	 * Gets the list of original particles.
	 * 
	 * @return A list of particles
	 */
	protected ArrayList<T> getOriginalParticles() {
		// Returns the live list. Adding to it directly skips the back-reference set by
		// addParticle.
		return particles;
	}

	public ParticleSystemParameters getParameters() {
		return parameters;
	}

	public TransformModifierList getTransformModifierList() {
		return tMList;
	}

	public ParticleModifierList getParticleModifierList() {
		return pMList;
	}

	public ShapeModifierList getShapeModifierList() {
		return sMList;
	}

	public PathModifierList getPathModifierList() {
		return pathMList;
	}

	public CompoundModifierList getModifiers() {
		// A new compound list is built on each call, in the order particle, shape, transform,
		// path.
		CompoundModifierList list = new CompoundModifierList();
		list.addModifierList(pMList);
		list.addModifierList(sMList);
		list.addModifierList(tMList);
		list.addModifierList(pathMList);
		return list;
	}

	public void setName(String n) {
		name = n;
		changedEvent.fireEvent(this);
	}

	public String getName() {
		return name;
	}

	public void rebuild() {
		node.buildPositionShape();
		node.buildPathShape();
	}

	/**
	 * The result is path * transform, so a point gets the transform-modifier result first and the
	 * path transform second. A null list counts as identity. The result is null only when both
	 * lists are null.
	 */
	public Transform3D getTransform() {
		Transform3D transform;
		Transform3D pathTransform;

		if ((tMList == null) && (pathMList == null))
			return null;

		if (tMList != null)
			transform = tMList.apply();
		else
			transform = new Transform3D();
		if (pathMList != null)
			pathTransform = pathMList.apply();
		else
			pathTransform = new Transform3D();

		pathTransform.mul(transform);
		return pathTransform;
	}

	public void setMesh(J3DShape shape) {
		node.setMesh(shape);
		node.resetAppearance();
	}

	/**
	 * Only the particle modifier list is applied to particles. Shape, transform and path lists are
	 * not.
	 */
	private void modify(T particle) {
		pMList.apply(particle);
	}

	public void addModifier(Modifier modifier) {

		// The first matching type wins. A modifier of none of these types is ignored.
		if (modifier instanceof TransformModifier)
			tMList.addModifier((TransformModifier) modifier);
		else if (modifier instanceof ShapeModifier)
			sMList.addModifier((ShapeModifier) modifier);
		else if (modifier instanceof ParticleModifier)
			pMList.addModifier((ParticleModifier) modifier);
		else if (modifier instanceof PathModifier)
			pathMList.addModifier((PathModifier) modifier);
	}

	public void removeModifier(Modifier modifier) {
		if (modifier instanceof TransformModifier)
			tMList.removeModifier((TransformModifier) modifier);
		else if (modifier instanceof ShapeModifier)
			sMList.removeModifier((ShapeModifier) modifier);
		else if (modifier instanceof ParticleModifier)
			pMList.removeModifier((ParticleModifier) modifier);
		else if (modifier instanceof PathModifier)
			pathMList.removeModifier((PathModifier) modifier);
	}

	public void update() {
		changedEvent.fireEvent(this);
	}

	@Override
	public void modifierListUpdated(ModifierListUpdatedEvent evt) {
		if (evt.getModifierList() == tMList) {
		} else if (evt.getModifierList() == pathMList) {
		} else if (evt.getModifierList() == pMList) {
		} else if (evt.getModifierList() == sMList) {
		} else if (evt.getModifierList() == pathMList) {
		}
	}

	@Override
	public void parametersChanged(ParametersChangedEvent evt) {
		if (evt.getParameters() instanceof IrasShapeParameters) {

		}
	}

	/**
	 * Deserialization skips the constructor, so the node, the event and the listener registrations
	 * are restored here.
	 */
	protected Object readResolve() throws ObjectStreamException {
		initializeTransient();
		return this;
	}

	// //////////// custom writeObject ////////////////////////////
	private void writeObject(ObjectOutputStream out) throws IOException {
		out.writeObject(name);
		out.writeObject(parameters);
		out.writeObject(particles);
		out.writeObject(pMList);
		out.writeObject(sMList);
		out.writeObject(tMList);
		out.writeObject(pathMList);
	}

	// //////////// custom readObject ////////////////////////////
	private void readObject(ObjectInputStream in) throws IOException {
		try {
			name = (String) in.readObject();
			parameters = (ParticleSystemParameters) in.readObject();

			// The third object is either a ParticleArray, followed by a second ParticleArray, or
			// the particle list itself.
			Object o = in.readObject();

			if (o instanceof ParticleArray) {
				origArray = (ParticleArray) o;
				// The second array must be read so the modifier lists that follow are read from
				// the right place.
				modArray = (ParticleArray) in.readObject();

				particles = new ArrayList<T>();
				// Each particle is built from a fresh template and filled with color, density,
				// position and velocity from the first array.
				for (int i = 0; i < origArray.numParticles; i++) {
					T p = getTemplate();
					Color3f c = p.getColor();
					Point3f pos = new Point3f();
					Vector3f vel = new Vector3f();

					origArray.getColor(i, c);
					double density = origArray.getDensity(i);
					origArray.getPosition(i, pos);
					origArray.getVelocity(i, vel);

					p.setColor(c.x, c.y, c.z);
					p.setPosition(pos.x, pos.y, pos.z);
					p.setVelocity(vel.x, vel.y, vel.z);
					p.setDensity(density);
					addParticle(p);
				}
			} else {
				particles = (ArrayList) o;
			}

			pMList = (ParticleModifierList) in.readObject();
			sMList = (ShapeModifierList) in.readObject();
			tMList = (TransformModifierList) in.readObject();
			pathMList = (PathModifierList) in.readObject();
		} catch (Exception e) {
			ErrorHandler.display(e);
		}
	}

	private ParticleArray origArray = new ParticleArray(0, this);
	private ParticleArray modArray = new ParticleArray(0, this);
}
