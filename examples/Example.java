import iras.image.precisionimage.Pixel;
import iras.image.precisionimage.PrecisionImage;
import iras.image.precisionimage.filters.GaussianFilter;
import iras.j3d.shapes.J3DGeneric;
import iras.j3d.shapes.geometry.J3DGeometry;
import iras.modifiers.ShapeModifierList;
import iras.modifiers.shapemodifiers.ShearModifier;
import iras.modifiers.shapemodifiers.TwistModifier;

import java.awt.Dimension;

import javax.vecmath.Point3d;

/**
 * Deforms a few points with two shape modifiers, then blurs a small image and saves it.
 */
public class Example
{
	public static void main(String[] args)
	{
		// Three points along z, deformed by a twist about z and a shear along x.
		J3DGeneric shape = new J3DGeneric();
		J3DGeometry geo = shape.getGeometry();
		geo.setGeometryType(J3DGeometry.POINTS);
		geo.create(3);
		for (int i = 0; i < 3; i++)
			geo.setCoordinate(i, new Point3d(100, 0, 400 * i));
		ShapeModifierList modifiers = new ShapeModifierList();
		modifiers.addModifier(new TwistModifier());
		modifiers.addModifier(new ShearModifier());
		modifiers.apply(shape);
		for (int i = 0; i < geo.getNumVertices(); i++)
			System.out.println("vertex " + i + ": " + geo.getCoordinate(i));

		// A 9 x 9 image with one bright pixel, blurred, then saved as a PNG.
		PrecisionImage image = new PrecisionImage(new Dimension(9, 9));
		image.set(4, 4, 255, 255, 255);
		PrecisionImage blurred = new GaussianFilter(2, 2).filter(image);
		Pixel p = new Pixel();
		blurred.get(4, 4, p);
		System.out.println("centre after blur: " + p.r() + ", mean: " + blurred.getMean().r());
		blurred.save("blurred.png");
		System.out.println("saved blurred.png");
	}
}
