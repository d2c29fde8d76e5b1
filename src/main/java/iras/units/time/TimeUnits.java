package iras.units.time;

import iras.units.Units;

/** A unit of time. */
public abstract class TimeUnits
   extends Units
{
   private final static long serialVersionUID = 1L;

   /** Seconds in one of this unit. */
   public abstract double getSeconds();
}
