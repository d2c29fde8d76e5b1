package iras.units;

import java.io.Serializable;

/**
 * Public and not final, so any code can reassign these; derived values such as hbar are computed
 * once at class load and do not follow later changes.
 */
public class Cgs
   implements Serializable
{
   public static double sigma = 5.67051E-5;	// ergs cm-2 sec-1 Kelvin-4
   public static double h = 6.6260755E-27;		// ergs sec
   public static double hbar = h/2./Math.PI;	// ergs sec
   public static double k = 1.380658E-16;		// ergs / degree K
   public static double c = 2.99792458E10;		// cm sec-1
   public static double e = 4.8032068E-10;		// electrostatic cgs units of charge
   public static double me = 9.10938188E-28;	// grams
   public static double mp = 1.67262158E-24;	// grams
   public static double amu = 1.66053886E-24;	// grams
   public static double eV = 1.60217646E-12;	// ergs per eV
   public static double ryd = 13.6056923*eV;
   /**
    * About 3.29E15 Hz.
    */
   public static double rH = ryd/h;			// Rydberg in frequency
   public static double a0 = 5.2917720859E-9;	// cm, Bohr radius
   public static double avo = 6.022045E23;		// Avogadro's number
}
