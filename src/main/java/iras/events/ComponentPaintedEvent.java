/*
 * Passes a component and the Graphics it was painted with to its listeners, storing both on the
 * event before dispatch.
 */
package iras.events;

import java.awt.Component;
import java.awt.Graphics;

public class ComponentPaintedEvent extends ListenerEvent<ComponentPaintedListener>
{
	private static final long serialVersionUID = 1L;

	/**
	 * Transient, so both read null after deserialization until the next fire.
	 */
	private transient Component component;
	private transient Graphics graphics;

	public void fireEvent(Component component, Graphics graphics)
	{
		this.component = component;
		this.graphics = graphics;
		dispatch();
	}

	public Component getComponent() { return component; }
	public Graphics getGraphics() { return graphics; }

	protected void deliver(ComponentPaintedListener l) { l.componentPainted(this); }
}
