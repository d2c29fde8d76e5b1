package iras.units.coordinatesystem;

import javax.vecmath.Point3d;

/** Spherical coordinates (r, theta, phi): theta from the z axis, phi about it. */
public class SphericalUnits
   extends CoordinateSystemUnits
{
   private final static long serialVersionUID = 1L;

   public SphericalUnits()
   {setType(1);}

   protected Point3d fromCartesian(Point3d p)
   {
      double r = Math.sqrt(p.x*p.x + p.y*p.y + p.z*p.z);
      // At the origin p.z/r would be 0/0, which is NaN, so theta is set to 0 there instead.
      double theta = (r == 0) ? 0 : Math.acos(p.z/r);
      return(new Point3d(r, theta, Math.atan2(p.y, p.x)));
   }
   /**
    * The inverse of fromCartesian: s = r sin theta is the distance from the z axis, and phi turns
    * it about that axis.
    */
   protected Point3d toCartesian(Point3d p)
   {
      double s = p.x*Math.sin(p.y);
      return(new Point3d(s*Math.cos(p.z), s*Math.sin(p.z), p.x*Math.cos(p.y)));
   }

   public String toString()
   {return("Spherical");}
}
