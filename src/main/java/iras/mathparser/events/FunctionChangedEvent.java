/*
 * Carries a changed VectorFunction to listeners: fireEvent records it and calls dispatch, and
 * deliver passes this event to a listener's functionChanged.
 */
package iras.mathparser.events;

import iras.events.ListenerEvent;
import iras.mathparser.functions.VectorFunction;

public class FunctionChangedEvent extends ListenerEvent<FunctionChangedListener>
{
	private static final long serialVersionUID = 1L;

	private transient VectorFunction function;

	public void fireEvent(VectorFunction f)
	{
		// Set before dispatch, so listeners read the new function through getFunction.
		function = f;
		dispatch();
	}

	public VectorFunction getFunction() { return function; }

	protected void deliver(FunctionChangedListener l) { l.functionChanged(this); }
}
