package iras.misc;

import java.text.DecimalFormat;
import java.text.FieldPosition;

/**
 * A DecimalFormat that writes very large and very small numbers in scientific notation with the
 * same digits: with the pattern "0.00", 1.5 gives "1.50" and 123456 gives "1.23E5".
 */
public class ScientificFormat extends DecimalFormat
{
	private static final long serialVersionUID = 1L;

	/**
	 * From this magnitude up, numbers are written in scientific notation.
	 */
	public static final double LARGE = 1e4;

	/**
	 * Below this magnitude, numbers other than 0 are written in scientific notation.
	 */
	public static final double SMALL = 1e-3;

	private DecimalFormat scientific;

	public ScientificFormat(String pattern)
	{
		super(pattern);
		scientific = new DecimalFormat(pattern.contains("E") ? pattern : pattern + "E0");
	}

	@Override
	public StringBuffer format(double number, StringBuffer result, FieldPosition fieldPosition)
	{
		double a = Math.abs(number);
		if (a >= LARGE || (a < SMALL && a != 0))
		{
			return scientific.format(number, result, fieldPosition);
		}
		return super.format(number, result, fieldPosition);
	}

	@Override
	public StringBuffer format(long number, StringBuffer result, FieldPosition fieldPosition)
	{
		return format((double) number, result, fieldPosition);
	}
}
