/*
 * One unit is 1000 metres per second, the factor VelocityUnits.convert uses.
 */
package iras.units.velocity;

public class KiloMetersPerSecond
   extends VelocityUnits
{
   private final static long serialVersionUID = 1L;

   public double getMetersPerSecond()
   {return(1000);}
}
