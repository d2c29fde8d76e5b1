package iras.astronomy.radiation;

import flanagan.interpolation.BiCubicInterpolation;

import iras.units.SI;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Scanner;

/*--------------------------------------
 * Singleton for use with Bicubic interpolation
 * of the free-free Gaunt factor table
 * 
 *
 *------------------------------------*/
public class FFGauntTable
{
	
	private double[] x1Array, x2Array;
	private double[][] yArray;
	private BiCubicInterpolation bci;
	private double minX1, maxX1, minX2, maxX2;
	/**
	 * A single instance is created on the first call to instance(), so the table file is read only
	 * once.
	 */
	private static FFGauntTable ref = null;
	public static FFGauntTable instance()
	{
		if(ref == null)
			ref = new FFGauntTable();
		return ref;
	}
	//------------------------------------------------------------------------------
	private FFGauntTable()
	{
		initialize();
	}
	
	//------------------------------------------------------------------------------
	/**
	 * Loads data of ff Gaunt factors from resource in jar file
	 */
	private synchronized Double[] readDataFile()
	{
		String filename = "/iras/astronomy/radiation/data/gff.dat";
		// The path is absolute on the classpath. When the resource is absent this returns null,
		// and initialize reads the result's length without a check, so the resource must be
		// present.
		InputStream inputStream = getClass().getResourceAsStream(filename);
		if(inputStream == null)
			return null;		
		ArrayList<Double> array = new ArrayList<Double>();
		
		Scanner scanner = new Scanner(inputStream);
		String line;
		String[] s;
		while(scanner.hasNext())
		{
			line = scanner.nextLine();
			// Lines starting with '#' are skipped. Other lines are split on single spaces, and the
			// empty tokens left by repeated spaces are dropped, so values form one flat list.
			if(line.startsWith("#"))
			{
				continue;
			}
			else
			{
				s = line.split(" ");
				for(int i = 0; i < s.length; i++)
				{
					if(!s[i].isEmpty())
						array.add(Double.valueOf(s[i]));
				}				
			}			
			
		}	
		// Closing the scanner closes the resource stream too.
		scanner.close();
		Double[] rawTable = array.toArray(new Double[0]);
		return rawTable;
	}
	//------------------------------------------------------------------------------
	/**
	 * Reads data of Gaunt factors and set up interpolation table
	 */
	private void initialize()
	{
		double x1 = 0, x2 = 0;	
		
		ArrayList<Double> a1 = new ArrayList<Double>();
		ArrayList<Double> a2 = new ArrayList<Double>();
		
		// The file may hold at most 41 distinct x1 values and 81 distinct x2 values, or indexing
		// fails. Fewer values leave trailing zeros in the axis arrays.
		int numX1 = 41;
		int numX2 = 81;
		minX1 = Double.POSITIVE_INFINITY;
		minX2 = Double.POSITIVE_INFINITY;
		maxX1 = Double.NEGATIVE_INFINITY;
		maxX2 = Double.NEGATIVE_INFINITY;
		
		x1Array = new double[numX1];
		x2Array = new double[numX2];
		yArray = new double[numX1][numX2];	
		
		Double[] rawTable = readDataFile();
		// Values are read as (x1, x2, y) triples, and one or two leftover values are ignored. Each
		// axis index follows the order in which a value first appears in the file.
		for(int i = 0; i < rawTable.length-2; i +=3)
		{
			x1 = rawTable[i];
			x2 = rawTable[i+1];
			double y = rawTable[i+2];
			
			// contains and indexOf use Double.equals, so axis values match only when they are
			// exactly equal.
			if(!a1.contains(x1))
				a1.add(Double.valueOf(x1));
			if(!a2.contains(x2))
				a2.add(Double.valueOf(x2));

			int x1Index = a1.indexOf(x1);
			int x2Index = a2.indexOf(x2);			
			
			yArray[x1Index][x2Index] = y;
			x1Array[x1Index] = x1;
			x2Array[x2Index] = x2;
										
			maxX1 = Math.max(x1, maxX1);
			minX1 = Math.min(x1, minX1);
			
			maxX2 = Math.max(x2, maxX2);
			minX2 = Math.min(x2, minX2);
			
		}
		
		bci = new BiCubicInterpolation(x1Array, x2Array, yArray);	
	}
	
	public void reset()
	{
	}
	//-----------------------------------------------------------------------------------------
	/**
	 * Get interpolated Gaunt factors for an array of input coefficients that use wavelength indices
	 * @param array
	 * @param T
	 * @return
	 */
	public double[] getFFGaunt(CoefficientArray array, double T)
	{
		double[] gffArray = new double[array.size()];
		for(int i = 0; i < array.size(); i++)
		{
			double w = array.getWavelength(i);
			double v = SI.c/w;
			double y = getFFGaunt(v, T);
			gffArray[i] = y;
		}		
		return gffArray;		
	}
	//-----------------------------------------------------------------------------------------
	/**
	 * Get interpolated free-free Gaunt factor
	 * @param v
	 * @param T
	 * @return
	 */
	public double getFFGaunt(double v, double T)
	{
		double u = SI.h*v/(SI.k*T);
		// Rydberg energy scaled by kT
		double g2 = SI.ryd/(SI.k*T); 
		return getFFGauntUG2(u, g2);		
	}
	//-----------------------------------------------------------------------------------------
	/*
	 * Reads interpolated Gaunt factor from input values of scaled frequency
	 * and Rydberg energy
	 */
	public double getFFGauntUG2(double u, double g2)
	{
			
			double y = 0.0;
			// Inputs are clamped to the table bounds, so the interpolation never extrapolates.
			if(u < minX2)
			{
				u = minX2;				
			}
			if(u > maxX2)
			{
				u = maxX2;
			}
			if(g2 < minX1)
			{
				g2 = minX1; 
			}
			if(g2 > maxX1)
			{
				g2 = maxX1;
			}
			try
			{				
				// On failure the message is printed and 0.0 is returned.
				y = bci.interpolate(g2, u);				
			}
			catch(Exception e)
			{
				System.err.println(e.getMessage());
			}
			return y;		
		
	}
	
}
