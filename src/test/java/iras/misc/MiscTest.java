package iras.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.text.DecimalFormatSymbols;

import org.junit.Test;

public class MiscTest
{
	@Test
	public void processTimerReportsTheTimeFromStartToEnd() throws Exception
	{
		ProcessTimer timer = new ProcessTimer();
		timer.start();
		Thread.sleep(60);
		timer.end();
		Thread.sleep(60);
		String text = timer.elapsedString();
		assertTrue(text, text.matches("Elapsed time: \\d+\\.\\d{3} s"));
		double seconds = Double.parseDouble(text.replaceAll("[^0-9.]", ""));
		assertTrue(text, seconds >= 0.06 && seconds < 0.115);
	}

	@Test
	public void scientificFormatSwitchesToExponentOnlyForLargeAndSmallNumbers()
	{
		ScientificFormat f = new ScientificFormat("0.00");
		char dot = new DecimalFormatSymbols().getDecimalSeparator();
		assertEquals("1" + dot + "50", f.format(1.5));
		assertEquals("0" + dot + "00", f.format(0));
		assertEquals("1" + dot + "23E5", f.format(123456));
		assertEquals("-2" + dot + "50E-4", f.format(-0.00025));
		assertEquals("1" + dot + "20E4", f.format(12000L));
	}
}
