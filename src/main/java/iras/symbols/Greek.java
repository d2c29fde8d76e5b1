package iras.symbols;

/**
 * Greek.java
 * <p>
 * Greek Symbols
 */
public class Greek {

	/**
	 * Class Constructor
	 */
	public Greek() {
		
	}
	
	//	*** Class Methods ***
	
	public static String alpha() {
		// Each method returns a single Unicode Greek lowercase letter as a string.
		return "\u03B1";
	}
	
	public static String beta() {
		return "\u03B2";
	}
	
	public static String theta() {
		return "\u03B8";
	}
	
	public static String phi() {
		return "\u03C6";
	}

}
