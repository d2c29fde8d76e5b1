/*
 * One unit is 1000 metres, the factor DistanceUnits.convert scales by.
 */
package iras.units.distance;

public class KiloMeters
   extends DistanceUnits
{
   private final static long serialVersionUID = 1L;

   public double getMeters()
   {return(1000);}
}
