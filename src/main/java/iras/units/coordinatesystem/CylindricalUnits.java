package iras.units.coordinatesystem;

import javax.vecmath.Point3d;

/** Cylindrical coordinates (r, theta, z): theta about the z axis. */
public class CylindricalUnits
   extends CoordinateSystemUnits
{
   private final static long serialVersionUID = 1L;

   public CylindricalUnits()
   {setType(2);}

   /**
    * atan2 puts theta in [-π, π]; on the z axis it gives 0, so (0, 0, 5) maps to (0, 0, 5).
    */
   protected Point3d fromCartesian(Point3d p)
   {return(new Point3d(Math.sqrt(p.x*p.x + p.y*p.y), Math.atan2(p.y, p.x), p.z));}
   protected Point3d toCartesian(Point3d p)
   {return(new Point3d(p.x*Math.cos(p.y), p.x*Math.sin(p.y), p.z));}

   public String toString()
   {return("Cylindrical");}
}
