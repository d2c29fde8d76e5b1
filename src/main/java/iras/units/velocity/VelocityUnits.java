package iras.units.velocity;

import iras.units.Units;

/** A unit of speed. */
public abstract class VelocityUnits
   extends Units
{
   private final static long serialVersionUID = 1L;

   /** Metres per second in one of this unit. */
   public abstract double getMetersPerSecond();

   public static double convert(double value, VelocityUnits from, VelocityUnits to)
   {return(value*from.getMetersPerSecond()/to.getMetersPerSecond());}
}
