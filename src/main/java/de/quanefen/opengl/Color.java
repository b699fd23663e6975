/*
 * Supplies RGBA colours as four-element float arrays in the 0–1 range, either as fixed constants
 * or converted from 0–255 channel values or a packed 0xRRGGBB int. Alpha is 1 everywhere except
 * VOID. The shift-and-mask getters split a packed int into channels, and getColor(int) divides
 * each channel by 255.
 */
package de.quanefen.opengl;

import java.util.Arrays;

public class Color
{

	public static final float[] VOID = new float[] { 0f, 0f, 0f, 0.0f };

	public static final float[] BLACK = new float[] { 0f, 0f, 0f, 1.0f };
	public static final float[] WHITE = new float[] { 1f, 1f, 1f, 1.0f };

	public static final float[] BLUE = new float[] { 0f, 0f, 1f, 1.0f };
	public static final float[] CYAN = new float[] { 0f, 1f, 1f, 1.0f };
	public static final float[] GREEN = new float[] { 0f, 1f, 0f, 1.0f };
	/**
	 * Each channel is 192/255, about 0.753.
	 */
	public static final float[] GREY = getColor(192, 192, 192);
	public static final float[] MAGENTA = new float[] { 1f, 0f, 1f, 1.0f };
	public static final float[] RED = new float[] { 1f, 0f, 0f, 1.0f };
	public static final float[] YELLOW = new float[] { 1f, 1f, 0f, 1.0f };

	public static final float[] DARK_BLUE = getColor(0, 0, 128);
	public static final float[] DARK_CYAN = getColor(0, 128, 128);
	public static final float[] DARK_GREEN = getColor(0, 128, 0);
	public static final float[] DARK_GREY = getColor(128, 128, 128);
	public static final float[] DARK_MAGENTA = getColor(128, 0, 128);
	public static final float[] DARK_RED = getColor(128, 0, 0);
	public static final float[] DARK_YELLOW = getColor(128, 128, 0);

	private static float[] getColor(int red, int green, int blue)
	{
		return new float[] { red / 255.0f, green / 255.0f, blue / 255.0f, 1.0f };
	}

	/**
	 * The constants are public final arrays whose elements can still be written; copy returns a
	 * separate array of the same length, so a caller can alter a colour without touching the
	 * shared one.
	 */
	public static float[] copy(float[] col)
	{
		return Arrays.copyOf(col, col.length);
	}

	/**
	 * Bits above the lowest 24 are ignored; e.g. 0x8040FF gives red 128/255 ≈ 0.502, green 64/255
	 * ≈ 0.251 and blue 1.0.
	 */
	public static float[] getColor(int rgb)
	{
		float r = getRed(rgb) / 255.0f;
		float g = getGreen(rgb) / 255.0f;
		float b = getBlue(rgb) / 255.0f;
		return new float[] { r, g, b, 1.0f };
	}

	public static int getBlue(int rgb)
	{
		return rgb & 0x000000FF;
	}

	public static int getGreen(int rgb)
	{
		return (rgb >> 8) & 0x000000FF;
	}

	public static int getRed(int rgb)
	{
		return (rgb >> 16) & 0x000000FF;
	}

}
