package iras.misc;

import java.util.Random;

/**
 * Random numbers, adding signed values to java.util.Random.
 */
public class IrasRandom extends Random
{
	private static final long serialVersionUID = 1L;

	/**
	 * A value spread evenly over [-1, 1).
	 */
	public double nextSignedDouble()
	{
		return 2.0 * nextDouble() - 1.0;
	}
}
