/*
 * Builds and keeps current the Java 3D subtree that draws one ParticleSystem: a point cloud of
 * sampled, modifier-applied particles, an optional mesh, an axis, and a line tracing the path over
 * one phase cycle. setSystem subscribes the node to the system's parameters and to its path,
 * transform and particle modifier lists, and the two callbacks at the end rebuild only what each
 * change touches. All content hangs under bGroup, which setLive attaches to or detaches from this
 * BranchGroup to show or hide the whole system; shapes that move with the system sit in
 * transformGroup, the path switch beside it.
 */
package iras.particlesystem;

import iras.error.ErrorHandler;
import iras.events.ModifierListUpdatedEvent;
import iras.events.ModifierListUpdatedListener;
import iras.events.ParametersChangedEvent;
import iras.events.ParametersChangedListener;
import iras.j3d.Axis;
import iras.j3d.shapes.J3DGeneric;
import iras.j3d.shapes.J3DShape;
import iras.j3d.shapes.geometry.J3DGeometry;
import iras.modifiers.ParticleModifierList;
import iras.modifiers.PathModifierList;
import iras.modifiers.TransformModifierList;
import iras.parameters.Parameters;

import java.util.ArrayList;

import javax.media.j3d.BranchGroup;
import javax.media.j3d.Group;
import javax.media.j3d.Node;
import javax.media.j3d.Switch;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.Color3f;
import javax.vecmath.Point3d;

/**
 * A ParticleSystemNode is the Java3D BranchGroup associated with a particle
 * system. It is a container of how the particle system is shown.
 * 
 */
public class ParticleSystemNode extends BranchGroup implements
		ParametersChangedListener, ModifierListUpdatedListener {
	private ParticleSystem system = null;
	protected TransformGroup transformGroup = new TransformGroup();
	/**
	 * Sole direct child of this node; detaching it hides everything, so content goes in through
	 * add() rather than addChild.
	 */
	private BranchGroup bGroup = new BranchGroup();
	private Switch pathSGroup = new Switch();
	protected J3DGeneric posShape = null;
	protected J3DShape mesh = null;
	private J3DGeneric pathShape = null;
	private Axis axis = new Axis();

	/**
	 * setSystem runs first because the build calls at the end read the stored system;
	 * resetAppearance runs after both add calls so show() can detach bGroup again when the
	 * parameters say the system is hidden.
	 */
	public ParticleSystemNode(ParticleSystem system) {
		setCapability(ALLOW_DETACH);
		setSystem(system);

		transformGroup.setCapability(TransformGroup.ALLOW_TRANSFORM_READ);
		transformGroup.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
		transformGroup.setCapability(TransformGroup.ALLOW_TRANSFORM_READ);
		transformGroup.setCapability(ALLOW_CHILDREN_READ);
		transformGroup.setCapability(ALLOW_CHILDREN_WRITE);
		transformGroup.setCapability(ALLOW_CHILDREN_EXTEND);
		setCapability(ALLOW_CHILDREN_EXTEND);
		setCapability(ALLOW_CHILDREN_READ);
		setCapability(ALLOW_CHILDREN_WRITE);

		bGroup.setCapability(ALLOW_DETACH);
		bGroup.setCapability(ALLOW_CHILDREN_READ);
		bGroup.setCapability(ALLOW_CHILDREN_WRITE);
		bGroup.setCapability(ALLOW_CHILDREN_EXTEND);

		pathSGroup.setCapability(Switch.ALLOW_SWITCH_READ);
		pathSGroup.setCapability(Switch.ALLOW_SWITCH_WRITE);

		posShape = new J3DGeneric();
		posShape.getGeometry().setGeometryType(J3DGeometry.POINTS);
		mesh = new J3DGeneric();
		pathShape = new J3DGeneric();
		pathShape.getGeometry().setGeometryType(J3DGeometry.LINES);

		pathSGroup.addChild(pathShape.getNode());
		transformGroup.addChild(posShape.getNode());
		addShape(mesh.getNode());
		axis.refresh();
		transformGroup.addChild(axis);
		add(transformGroup);
		add(pathSGroup);

		resetAppearance();
		buildPathShape();
		buildPositionShape();
	}

	/**
	 * Moves the listener registrations from the old system to the new one; the shape modifier list
	 * is never subscribed here, so its updates do not reach this node. Passing null only
	 * unsubscribes.
	 */
	protected void setSystem(ParticleSystem system) {
		if (this.system != null) {
			this.system.getParameters().removeChangedListener(this);
			this.system.getPathModifierList().removeUpdateListener(this);
			this.system.getTransformModifierList().removeUpdateListener(this);
			this.system.getParticleModifierList().removeUpdateListener(this);
		}
		this.system = system;
		if (system == null)
			return;

		this.system.getParameters().addChangedListener(this);
		this.system.getPathModifierList().addUpdateListener(this);
		this.system.getTransformModifierList().addUpdateListener(this);
		this.system.getParticleModifierList().addUpdateListener(this);

		setTransform(system.getTransform());
	}

	/**
	 * Gets the particle system associated with this particle system node
	 * 
	 * @return The particle system associated with this particle system node
	 */
	public ParticleSystem getSystem() {
		return system;
	}

	public void dispose() {
		setSystem(null);
	}

	/**
	 * Builds the shape associated with the basic particle system
	 */
	public void buildPositionShape() {

		// The template is reused as scratch: each getParticle(i, p) copies particle i into it and
		// applies the particle modifiers, and the new Point3d and Color3f copies keep stored
		// values apart from later iterations.
		Particle p = system.getTemplate();
		// Sampling stride. Example: 10 particles at percentParticles 0.3 give ceil(3.0)=3 vertices
		// and stride ceil(10/3.0)=4, drawing particles 0, 4 and 8. With no particles the division
		// is 0.0/0, NaN casts to 0, and the branch below clears the point geometry.
		int dNum = getOffset();

		if (dNum <= 0) {
			posShape.setGeometry(null);
			posShape.reset();
			return;
		}

		ArrayList<Point3d> points = new ArrayList<Point3d>();
		ArrayList<Color3f> colors = new ArrayList<Color3f>();
		J3DGeometry geo = posShape.getGeometry();

		for (int i = 0; i < system.size(); i += dNum) {
			system.getParticle(i, p);
			points.add(new Point3d(p.getPosition()));
			Color3f c = p.getColor();
			// Per-vertex colors switch on once any sampled color is non-black and are not switched
			// off again here.
			if ((c.x != 0.0) || (c.y != 0.0) || (c.z != 0.0))
				geo.setUseIndividualColors(true);
			colors.add(new Color3f(c));
		}

		geo.setCoordinates(points);
		geo.setColors(colors);
		posShape.setGeometry(geo);
		posShape.reset();
	}

	public void buildPathShape() {

		// Samples the path at 100 phases 0, 0.01 ... 0.99 by transforming the origin with the path
		// modifier transform for each phase; each pass writes points i and i+1, so interior points
		// are written by two consecutive passes.
		int num = 100;
		Point3d center = new Point3d(0.0, 0.0, 0.0);
		int geoNum = 100;
		num = geoNum;
		double dPhase = 1.0 / num;
		double phase = 0.0;
		J3DGeometry geo = pathShape.getGeometry();
		geo.create(num);

		for (int i = 0; i < num - 1; i++) {
			phase = dPhase * i;
			Transform3D transform = system.getPathModifierList().apply(phase);
			center.set(0.0, 0.0, 0.0);
			transform.transform(center);
			geo.setCoordinate(i, center);

			phase = dPhase * (i + 1);
			transform = system.getPathModifierList().apply(phase);
			center.set(0.0, 0.0, 0.0);
			transform.transform(center);
			geo.setCoordinate(i + 1, center);
		}
		pathShape.setGeometry(geo);
		pathShape.reset();
	}

	/**
	 * Number of particles to draw, rounded up, e.g. 10 particles at 0.25 give ceil(2.5)=3.
	 */
	private int getVertexNumber() {
		return (int) Math.ceil((double) system.size()
				* system.getParameters().getPercentParticles());
	}

	private int getOffset() {
		int dNum = (int) Math.ceil((double) system.size() / getVertexNumber());
		return dNum;
	}

	public J3DShape getPositionShape() {
		return posShape;
	}

	public J3DShape getPathShape() {
		return pathShape;
	}

	public J3DShape getMesh() {
		return mesh;
	}

	public void setMesh(J3DShape m) {
		if (mesh != null) {
			removeShape(mesh.getNode());
			removeShape(mesh.getVertexNode());
		}

		mesh = m;
		if (mesh != null) {
			addShape(mesh.getNode());
			addShape(mesh.getVertexNode());
		}
	}

	public Axis getAxis() {
		return axis;
	}

	/**
	 * bGroup is detached while the child is added and reattached by setLive(true), so after any
	 * add the system is attached even if it was hidden.
	 */
	protected void add(Node node) {
		if (node == null)
			return;

		this.setLive(false);
		bGroup.addChild(node);
		this.setLive(true);
	}

	private void remove(Node node) {
		super.removeChild(bGroup);
		bGroup.removeChild(node);
		add(bGroup);
	}

	/**
	 * Left empty so outside calls cannot change this node's children; setLive uses the superclass
	 * methods directly.
	 */
	public void addChild(Node node) {

	}

	public void removeChild(Node node) {

	}

	/**
	 * Each shape gets its own detachable BranchGroup wrapper inside transformGroup so removeShape
	 * can take it out again; a node that already has a parent is left where it is.
	 */
	public void addShape(Node node) {
		if (node == null)
			return;
		Node parent = node.getParent();

		if (parent != null)
			return;
		BranchGroup g = new BranchGroup();
		g.setCapability(ALLOW_DETACH);
		g.addChild(node);
		transformGroup.addChild(g);
	}

	public void removeShape(Node node) {
		if (node == null)
			return;

		Node parent = node.getParent();

		if ((parent == null) || !(parent instanceof Group))
			return;

		try {
			// Drops the wrapper group from transformGroup, then frees the node from it so it can
			// be added again; failures are ignored.
			transformGroup.removeChild(parent);
			((Group) parent).removeChild(node);
		} catch (Exception e) {
		}
	}

	/**
	 * Sets the particle system node such that it can be displayed in the world
	 * or not
	 * 
	 * @param value
	 *            Whether the particle system tree should be live or not
	 */
	public void setLive(boolean value) {
		// Showing reattaches bGroup only when it has no parent, so repeated calls do not add it
		// twice.
		if (value == false)
			super.removeChild(bGroup);
		else if (bGroup.getParent() == null)
			super.addChild(bGroup);

	}

	/**
	 * Sets the color for all of the geometric shapes in the particle system
	 * node
	 */
	public void resetColor() {
		Color3f c = new Color3f(system.getParameters().getColor());
		setColor(c);
	}

	/**
	 * Sets the appearance for all of the shape objects
	 */
	public void resetAppearance() {
		// An exception is only logged, so a failure skips the remaining steps, including the
		// visibility update.
		try {
			resetColor();
			posShape.setPointSize((int) system.getParameters()
					.getParticleSize());
			posShape.resetAppearance();
			showPath(system.getParameters().isShowPath());
			show(system.getParameters().isVisible());
		} catch (Exception e) {
			ErrorHandler.writeError(e);
		}
	}

	protected void setColor(Color3f c) {
		posShape.setColor(c);
		posShape.resetAppearance();
		pathShape.setColor(c);
		pathShape.resetAppearance();
		// setMesh(null) leaves no mesh.
		if (mesh != null) {
			mesh.setColor(c);
			mesh.resetAppearance();
		}
	}

	/**
	 * Shows or hides the path for this particle system
	 * 
	 * @param value
	 *            Determines whether the path should be displayed or not
	 */
	public void showPath(boolean value) {
		if (value == false)
			pathSGroup.setWhichChild(Switch.CHILD_NONE);
		else
			pathSGroup.setWhichChild(Switch.CHILD_ALL);
	}

	/**
	 * Modifies the particle system in the world given a transform3d
	 * 
	 * @param transform
	 *            The transformation that is to be applied to this particle
	 *            system
	 */
	public void setTransform(Transform3D transform) {
		transformGroup.setTransform(transform);
	}

	protected void show(boolean value) {
		setLive(value);
	}

	public void parametersChanged(ParametersChangedEvent evt) {
		Parameters param = evt.getParameters();

		// Points are rebuilt only when the sampling fraction is reported changed; other changes
		// just reapply color, point size, path display and visibility.
		if (param.isChanged("percentParticles"))
			buildPositionShape();
		resetAppearance();
	}

	public void modifierListUpdated(ModifierListUpdatedEvent evt) {
		// Path changes move both the drawn path and the combined placement; particle modifier
		// changes alter the sampled points because getParticle applies them.
		if (evt.getModifierList() instanceof PathModifierList) {
			buildPathShape();
			setTransform(system.getTransform());
		} else if (evt.getModifierList() instanceof TransformModifierList) {
			setTransform(system.getTransform());
		} else if (evt.getModifierList() instanceof ParticleModifierList) {
			buildPositionShape();
		}
	}
}
