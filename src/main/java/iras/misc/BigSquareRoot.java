package iras.misc;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;

/**
 * Square root of a BigDecimal, to a given number of digits after the decimal point (the scale).
 */
public class BigSquareRoot
{
	private int scale = 10;

	public BigSquareRoot()
	{
	}

	public void setScale(int scale)
	{
		this.scale = scale;
	}

	/**
	 * Rounded half-up to scale decimals; throws ArithmeticException for x < 0.
	 */
	public BigDecimal get(BigDecimal x)
	{
		// Enough significant digits for the integer part of the root plus scale decimals.
		int intDigits = Math.max(0, (x.precision() - x.scale() + 1)/2);
		MathContext mc = new MathContext(intDigits + scale + 2, RoundingMode.HALF_EVEN);
		return x.sqrt(mc).setScale(scale, RoundingMode.HALF_UP);
	}
}
