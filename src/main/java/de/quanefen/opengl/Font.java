/*
 * Maps a character to its source rectangle in a font image laid out either as a 16-by-16 grid
 * indexed by character code or as one row starting at code 33; any other format leaves the
 * rectangle untouched.
 */
package de.quanefen.opengl;

import de.quanefen.opengl.geom.Rect2f;
import de.quanefen.opengl.image.Image;

public class Font
{
	public static final int UNKNOWN = 0;
	public static final int ASCII_16x16 = 1;
	public static final int ASCII_33_126 = 2;

	public String id = null;
	public int format = UNKNOWN;

	public int charWidth;
	public int charHeight;
	public Image image = null;

	public void get(char c, Rect2f r)
	{
		if (format == ASCII_16x16)
		{
			// e.g. 'A' (65) gives column 1, row 4.
			int x = c % 16;
			int y = c / 16;
			r.x = x * charWidth;
			r.y = y * charHeight;
			r.width = charWidth;
			r.height = charHeight;
			return;
		}

		if (format == ASCII_33_126)
		{
			r.x = (c - 33) * charWidth;
			r.y = 0;
			r.width = charWidth;
			r.height = charHeight;
			return;
		}
	}

}
