/*
 * The base time unit, one second, so Time.get divides by 1.
 */
package iras.units.time;

public class Seconds
   extends TimeUnits
{
   private final static long serialVersionUID = 1L;

   public double getSeconds()
   {return(1);}
}
