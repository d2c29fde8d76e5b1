package iras.j3d;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import javax.media.j3d.Transform3D;

/**
 * A Transform3D that can be serialized: Java 3D's own Transform3D is not Serializable, so the
 * 4x4 matrix is written and read here.
 */
public class Transform3DS extends Transform3D implements Serializable
{
	private static final long serialVersionUID = 1L;

	public Transform3DS()
	{
	}

	public Transform3DS(Transform3D t)
	{
		super(t);
	}

	private void writeObject(ObjectOutputStream out) throws IOException
	{
		double[] matrix = new double[16];
		get(matrix);
		out.writeObject(matrix);
	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
	{
		set((double[])in.readObject());
	}
}
