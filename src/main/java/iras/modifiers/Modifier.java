/*
 * Abstract base for an operation applied to a target of type T, holding a name and type name,
 * enabled and visible flags, a transform with a cached inverse, bounds used by inRange and a
 * lazily built panel. Listeners added through addChangedListener hear only what fireChangedEvent
 * sends. Transient members are null after deserialization, so the listener methods recreate the
 * event on demand and readResolve restores defaults and recomputes the inverse.
 */
package iras.modifiers;

import iras.events.ModifierChangedEvent;
import iras.events.ModifierChangedListener;
import iras.j3d.Transform3DS;
import iras.misc.Range;

import java.io.ObjectStreamException;
import java.io.Serializable;

import javax.media.j3d.Transform3D;
import javax.swing.JPanel;
import javax.vecmath.Point3d;

public abstract class Modifier<T> implements Serializable
{
	private static final long serialVersionUID = 1L;
	
	private transient ModifierChangedEvent changedEvent	= new ModifierChangedEvent();
	
	private String typename = "Unknown";
	private String name = "";
	
	protected boolean enabled = true;
	protected boolean visible = true;
	
	private Transform3DS transform = new Transform3DS();
	private transient Transform3D iTransform = new Transform3D();
	
	private Range bounds = new Range();
	
	protected transient JPanel panel = null;
	
	/**
	 * Bounds start infinite.
	 */
	public Modifier()
	{
		bounds.setInfinite();
	}
	
	/**
	 * The event is transient and may be null after deserialization.
	 */
	public void addChangedListener( ModifierChangedListener listener )
	{
		if ( changedEvent == null )
			changedEvent = new ModifierChangedEvent();
		
		changedEvent.addEventListener( listener );
	}
	
	public void removeChangedListener( ModifierChangedListener listener )
	{
		if ( changedEvent == null )
			changedEvent = new ModifierChangedEvent();
		
		changedEvent.removeEventListener( listener );
	}
	
	protected JPanel createPanel() { return new JPanel(); }
	
	public JPanel getPanel()
	{
		if ( panel == null )
			panel = createPanel();
		
		return panel;
	}
	
	public String getName() { return name; }
	public void setName( String name ) { this.name = name; }
	public void setTypeName( String name ) { typename = name; }
	public String toString() { return name + " [ " + typename + " ]"; }
	
	abstract public void apply( T object );
	
	public void setEnabled( boolean value ) { enabled = value; }
	public void setVisible( boolean value ) { visible = value; }
	
	public boolean isEnabled() { return enabled; }
	public boolean isVisible() { return visible; }
	
	public void fireChangedEvent()
	{
		if ( changedEvent == null ){ return; }
		changedEvent.fireEvent( this );
	}
	
	/**
	 * The transform is wrapped in a new Transform3DS, but the bounds Range object is shared with
	 * m, not duplicated; typename keeps this instance's own value.
	 */
	public void copy( Modifier m )
	{
		enabled = m.enabled;
		visible = m.visible;

		setName( m.getName() );
		setTransform( new Transform3DS( m.getTransform() ) );
		setBounds( m.getBounds() );
	}
	
	/**
	 * Needs a no-argument constructor reachable by Class.newInstance; any failure prints the
	 * message and returns null.
	 */
	public Modifier copy()
	{
		try
		{
			Modifier m = (Modifier)this.getClass().newInstance();
			m.copy( this );
			return m;
		}
		catch(Exception e)
		{
			System.out.println( e.getMessage() );
			return null;
		}
	}
	
	/**
	 * Set the transform only through here so iTransform stays its inverse.
	 */
	public void setTransform( Transform3DS transform )
	{
		this.transform = transform;
		iTransform = new Transform3D(this.transform);
		iTransform.invert();
	}
	
	public Transform3D getTransform()
	{
		if ( transform == null )
			setTransform( new Transform3DS() );
		return transform;
	}
	
	/**
	 * iTransform is transient, so it is rebuilt here when deserialization left it null.
	 */
	public Transform3D getInverseTransform()
	{
		if ( iTransform == null && transform != null ){
			iTransform = new Transform3D(transform);
			iTransform.invert();
		}
		return iTransform;
	}
	
	public String getTypeName()
	{
		return typename;
	}
	
	public boolean inRange( Point3d p )
	{
		return bounds.inRange( p );
	}
	
	public Range getBounds() { return bounds; }
	public void setBounds( Range bounds ) { this.bounds = bounds; }
	
	/**
	 * Replays setTransform even for a stored transform because iTransform was not serialized.
	 */
	protected Object readResolve() throws ObjectStreamException
	{
		if ( bounds == null )
		{
			bounds = new Range();
			bounds.setInfinite();
		}
		
		if ( transform == null ){
			setTransform( new Transform3DS() );
		}
		else
			setTransform( transform );
		
		if ( changedEvent == null )
			changedEvent = new ModifierChangedEvent();
		
		// Older serialized data may lack a typename; the stored name was the type name
		if ( typename == null ){
			typename = name;
			name = "";
		}
		
		return this;
	}
}
