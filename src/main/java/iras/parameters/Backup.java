package iras.parameters;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Snapshot of a Parameters object's field values, taken at each backup(). Values are kept in
 * serialized form, so a field object changed in place also counts as a change.
 */
public class Backup
{
	private Parameters parameters;
	private HashMap<String, byte[]> values = new HashMap<String, byte[]>();

	public Backup(Parameters p)
	{
		parameters = p;
	}

	public void backup() throws Exception
	{
		HashMap<String, byte[]> snapshot = new HashMap<String, byte[]>();
		for ( Class<?> c = parameters.getClass(); c != null; c = c.getSuperclass() )
			for ( Field f : c.getDeclaredFields() )
				if ( !Modifier.isStatic(f.getModifiers()) && !Modifier.isTransient(f.getModifiers()) )
					snapshot.putIfAbsent(f.getName(), valueOf(f));
		values = snapshot;
	}

	/**
	 * Whether the named field differs from its value at the last backup(). An unknown name, or
	 * one whose value cannot be read, counts as changed.
	 */
	public boolean isChanged(String name)
	{
		try
		{
			for ( Class<?> c = parameters.getClass(); c != null; c = c.getSuperclass() )
				for ( Field f : c.getDeclaredFields() )
					if ( f.getName().equals(name) )
						return !Arrays.equals(values.get(name), valueOf(f));
		}
		catch ( Exception e )
		{
		}
		return true;
	}

	public void dispose()
	{
		values.clear();
	}

	private byte[] valueOf(Field f) throws Exception
	{
		f.setAccessible(true);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeObject(f.get(parameters));
		out.close();
		return bytes.toByteArray();
	}
}
