package iras.units.distance;

import iras.units.Units;

/** A unit of length. */
public abstract class DistanceUnits
   extends Units
{
   private final static long serialVersionUID = 1L;

   /** Metres in one of this unit. */
   public abstract double getMeters();

   public static double convert(double value, DistanceUnits from, DistanceUnits to)
   {return(value*from.getMeters()/to.getMeters());}
}
