package iras.misc;

import java.awt.Color;
import java.io.Serializable;

/**
 * What a colour bar shows: colours from minColor at min to maxColor at max.
 */
public class ColorBarParameters implements Serializable
{
	private static final long serialVersionUID = 1L;

	public Color minColor = Color.black;
	public Color maxColor = Color.white;
	public double min = 0;
	public double max = 1;
}
