package iras.misc;

import iras.error.ErrorHandler;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Deep copies through serialization, so each copied object's readResolve runs.
 */
public class ObjectCloner
{
	private ObjectCloner()
	{
	}

	/**
	 * Returns null, and reports the error, if o cannot be serialized.
	 */
	public static Object deepCopy(Object o)
	{
		try
		{
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(o);
			out.close();
			ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()));
			return in.readObject();
		}
		catch (Exception e)
		{
			ErrorHandler.writeError(e);
			return null;
		}
	}
}
