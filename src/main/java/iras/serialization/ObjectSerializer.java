package iras.serialization;

import iras.misc.ObjectCloner;

public class ObjectSerializer
{
	private ObjectSerializer()
	{
	}

	/**
	 * The same operation as ObjectCloner.deepCopy.
	 */
	public static Object deepCopy(Object o)
	{
		return ObjectCloner.deepCopy(o);
	}
}
