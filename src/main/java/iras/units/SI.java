package iras.units;

import java.io.Serializable;

/**
 * Same caveat as Cgs: derived values are fixed at class load.
 */
public class SI
   implements Serializable
{
   public static double e0 = 8.854187817E-12;	// F m-1 permitivity of free space
   public static double sigma = 5.6704E-8;		// W m-2 K-4
   public static double h = 6.6260755E-34;		// J Hz-1
   /**
    * About 1.0546E-34 J s.
    */
   public static double hbar = h/2./Math.PI;
   public static double k = 1.380658E-23;		// J K-1
   public static double c = 2.99792458E8;		// m sec-1
   public static double e = 1.60217646E-19;	// C (Coulombs)
   public static double faraday = 96485.3415;	// C mol-1
   /**
    * Lets Coulomb terms be written as ec*ec/r as in CGS; about 1.519E-14.
    */
   public static double ec = e/Math.sqrt(4.*Math.PI*e0); // elementary charge divided by sqrt(4 pi e0)
   public static double me = 9.10938188E-31;   // kg
   public static double mp = 1.67262158E-27;   // kg
   public static double mn = 1.674927351E-27;  // kg
   public static double amu = 1.66053886E-27;  // kg
   /**
    * Numerically equal to e, since one eV is e times one volt.
    */
   public static double eV = 1.60217646E-19;   // J
   public static double alpha = 0.0072973525376;	// fine structure constant
   public static double ryd = 13.6056923*eV;
   public static double rH = ryd/h;            // Rydberg in frequency
   public static double a0 = 5.2917720859E-11; // m, Bohr radius
   public static double lSun = 3.839E26;       // W
   public static double mSun = 1.988E30;       // kg
   public static double ath = 6.6524586E-29;   // m2
   public static double avo = 6.022E23;		   // Avogadro's number
   public static double rg = 8.3144621;		   // J per mole per degree K ideal gas constant
   public static double G = 6.673E-11;		   // Newton Gravitational constant (m3 kg-1 s-2)
   
   public static double LUSun = 1.86E25;		// W U
   public static double LBSun = 4.67E25;		// W B
   public static double LVSun = 4.64E25;		// W V
   public static double LRSun = 6.94E25;		// W R
   public static double LISun = 4.71E25;		// W I
}
