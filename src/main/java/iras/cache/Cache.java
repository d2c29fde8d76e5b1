package iras.cache;

import java.util.HashMap;

/**
 * A map of saved values, keyed by the values they were computed from.
 */
public class Cache extends HashMap<Object, Object>
{
	private static final long serialVersionUID = 1L;

	public Cache(int initialCapacity)
	{
		super(initialCapacity);
	}
}
