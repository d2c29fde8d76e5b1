/*
 * Cartesian system, type 0: both conversions return a new point with unchanged coordinates, so
 * conversion through it only copies.
 */
package iras.units.coordinatesystem;

import javax.vecmath.Point3d;

public class CartesianUnits
   extends CoordinateSystemUnits
{
   private final static long serialVersionUID = 1L;

   public CartesianUnits()
   {setType(0);}

   protected Point3d fromCartesian(Point3d p)
   {return(new Point3d(p));}
   protected Point3d toCartesian(Point3d p)
   {return(new Point3d(p));}

   public String toString()
   {return("Cartesian");}
}
