/*
 * Carries a Parameters object to ParametersChangedListener objects; fireEvent stores it, then
 * dispatches, so getParameters returns it.
 */
package iras.events;

import iras.parameters.Parameters;

public class ParametersChangedEvent extends ListenerEvent<ParametersChangedListener>
{
	private static final long serialVersionUID = 1L;

	private transient Parameters parameters;
	/** Name of the last changed parameter, as given to Parameters.update(String). */
	private String parameter;

	public void fireEvent(Parameters p)
	{
		parameters = p;
		dispatch();
	}

	/**
	 * Replaces the parameters without dispatching, unlike fireEvent.
	 */
	public void setParameters(Parameters p) { parameters = p; }
	public Parameters getParameters() { return parameters; }
	/**
	 * Kept apart from fireEvent, so the name stays across later fires until set again.
	 */
	public void setParameter(String name) { parameter = name; }

	protected void deliver(ParametersChangedListener l) { l.parametersChanged(this); }
}
