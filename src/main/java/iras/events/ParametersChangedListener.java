/*
 * Callback that receives each ParametersChangedEvent through parametersChanged.
 */
package iras.events;

public interface ParametersChangedListener
{
	void parametersChanged(ParametersChangedEvent evt);
}
