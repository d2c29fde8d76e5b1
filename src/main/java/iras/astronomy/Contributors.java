/*
 * Keeps a double weight per string key in a concurrent map, with bulk scaling, merging of another
 * such map by summing per key, and adding to a single key, where an absent key counts as zero.
 */
package iras.astronomy;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.concurrent.ConcurrentHashMap;

/*----------------------------------------------------------------------------
 * 
 * Custom Hashmap of contributing objects with weighting
 * 
 *---------------------------------------------------------------------------*/
public class Contributors extends ConcurrentHashMap<String, Double> implements Serializable
{
	
	private static final long serialVersionUID = 1L;
	//-----------------------------------------------------------------------
	/*--------------------------------------------------------------------
	 * 
	 * Multiply all values by a scale factor
	 */
	public void scaleValues(double scale)
	{
		// Walks keys and elements side by side, relying on both enumerations visiting entries in
		// the same order; put replaces the value, e.g. scale 2 turns {a=1.5} into {a=3.0}.
		Enumeration keys = keys();
		Enumeration values = elements();
		while(keys.hasMoreElements())
		{
			String key = (String) keys.nextElement();
			Double value = (Double) values.nextElement();
			value *= scale;
			put(key, value);
		}
	}
	//-----------------------------------------------------------------------
	/*--------------------------------------------------------------------
	 * 
	 * Add in all values from specified contributors
	 * 
	 */
	public void addValues(Contributors c)
	{
		Enumeration keys = c.keys();
		Enumeration values = c.elements();
		while(keys.hasMoreElements())
		{
			String key = (String) keys.nextElement();						
			Double value = (Double) values.nextElement();
			// A key missing here starts at zero, so merging {a=2} into {a=1, b=4} gives {a=3,
			// b=4}.
			Double cValue = get(key);		
			if(cValue == null)
				cValue = 0.0;			
			value += cValue;
			put(key, value);
		}
	}
	//-----------------------------------------------------------------------
	/*--------------------------------------------------------------------
	 * 
	 * Add a scalar to a specified key
	 * 
	 */	
	public void add(String name, double value)
	{
		// An absent name starts at zero, e.g. add("x", 0.5) on an empty map stores x=0.5.
		Double v = get(name);
		if(v == null)
			v = 0.0;
		v += value;
		put(name, v);
	} 

}
