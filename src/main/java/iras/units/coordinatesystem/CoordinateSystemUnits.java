package iras.units.coordinatesystem;

import iras.units.Units;

import java.util.ArrayList;

import javax.vecmath.Point3d;

/** A coordinate system: type 0 Cartesian (x, y, z), 1 spherical (r, theta, phi) and
  * 2 cylindrical (r, theta, z). Angles are in radians; spherical theta is measured from the
  * z axis and phi, like cylindrical theta, about the z axis from the x axis.
  */
public abstract class CoordinateSystemUnits
   extends Units
{
   private final static long serialVersionUID = 1L;

   public static CoordinateSystemUnits CartesianUnits = new CartesianUnits();

   /** One instance of each coordinate system. */
   public static ArrayList<CoordinateSystemUnits> getTypes()
   {
      ArrayList<CoordinateSystemUnits> types = new ArrayList<CoordinateSystemUnits>();
      types.add(new CartesianUnits());
      types.add(new SphericalUnits());
      types.add(new CylindricalUnits());
      return(types);
   }

   /** This system's coordinates of a Cartesian point. */
   protected abstract Point3d fromCartesian(Point3d p);
   /** The Cartesian point of this system's coordinates. */
   protected abstract Point3d toCartesian(Point3d p);

   /** Converts p from one system to another; p is left unchanged. */
   public static Point3d convert(Point3d p, CoordinateSystemUnits from, CoordinateSystemUnits to)
   {
      return(to.fromCartesian(from.toCartesian(p)));
   }
}
