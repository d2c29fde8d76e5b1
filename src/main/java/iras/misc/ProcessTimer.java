package iras.misc;

import java.util.Locale;

/**
 * Measures the wall-clock time between start() and end().
 */
public class ProcessTimer
{
	private long startTime = 0;
	private long endTime = 0;

	public void start()
	{
		startTime = System.nanoTime();
		endTime = startTime;
	}

	public void end()
	{
		endTime = System.nanoTime();
	}

	/**
	 * The time from start() to end(), such as "Elapsed time: 1.234 s".
	 */
	public String elapsedString()
	{
		return String.format(Locale.ROOT, "Elapsed time: %.3f s", (endTime - startTime) / 1e9);
	}
}
