package iras.astronomy.radiation.input;

/**
 * LineData implementation for NIST line database
 *
 */
public class NISTLineData extends LineData<AtomicLine> {
	/**
	 * Fixed serial version. The class adds no state to LineData.
	 */
	private static final long serialVersionUID = 1L;
}
