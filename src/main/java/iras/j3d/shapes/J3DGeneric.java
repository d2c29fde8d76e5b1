package iras.j3d.shapes;

/**
 * A shape of any geometry.
 */
public class J3DGeneric extends J3DShape
{
	public J3DGeneric()
	{
		super();
	}
}
