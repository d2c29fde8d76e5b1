/*
 * Receives a FunctionChangedEvent; its getFunction gives the changed VectorFunction.
 */
package iras.mathparser.events;

public interface FunctionChangedListener
{
	void functionChanged(FunctionChangedEvent evt);
}
