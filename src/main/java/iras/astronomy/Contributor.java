/*
 * Pairs any object with a mutable double weight that can be added to, set or scaled; equality and
 * toString follow the wrapped object, not the weight.
 */
package iras.astronomy;

import java.io.Serializable;

public class Contributor implements Serializable
{
   
	private static final long serialVersionUID = 1L;
	private Object o = null;
    private double value = 0.0;
    public Contributor(Object o, double value)
    {
    	this.o = o;
    	this.value = value;
    }
	public double getValue()
	{
		return value;
	}
	public void addValue(double v)
	{
		value += v;
	}
	public void setValue(double v)
	{
		value = v;
	}
	public void scaleValue(double v)
	{
		value *= v;
	}
	public Object getObject()
	{
		return o;
	}
	public boolean equals(Object o)
	{
		if(getObject() == null)
			return false;
		// Compares the argument against the wrapped object, so a null argument throws
		// NullPointerException.
		if(o.equals(getObject()))
			return true;
		return false;
    }
	/*------------------------------------------------
	 * 
	 * toString()
	 * 
	-------------------------------------------------*/
	public String toString()
	{
		if(o == null)
			return super.toString();
		return o.toString();
	}
}
