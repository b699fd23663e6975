/*
 * Builds Font objects, either from a zip archive holding font.properties and a glyph image, or
 * directly from a BufferedImage. The zip path reads charWidth, charHeight, format and an optional
 * image name, decodes the image with ImageIO, and hands everything to the BufferedImage overload,
 * which converts the picture with ImageFactory.
 */
package de.quanefen.opengl;

import de.quanefen.opengl.image.ImageFactory;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.imageio.ImageIO;

public class FontFactory
{

	public static Font createFont(File file) throws IOException
	{
		try (ZipFile font = new ZipFile(file))
		{
			ZipEntry fontProperties = font.getEntry("font.properties");

			Properties config = new Properties();
			config.load(font.getInputStream(fontProperties));
			int charWidth = Integer.parseInt(config.getProperty("charWidth"));
			int charHeight = Integer.parseInt(config.getProperty("charHeight"));
			// Without a file property the name comes from the cell size, e.g. charWidth 8 and
			// charHeight 16 give "8x16.png".
			String fileName = config.getProperty("file", charWidth + "x" + charHeight + ".png");
			// Lower-casing makes the match case-insensitive; any value not listed below leaves the
			// format UNKNOWN.
			String format = config.getProperty("format").toLowerCase();

			int fontFormat = Font.UNKNOWN;
			switch (format)
			{
				case "ascii_16x16":
					fontFormat = Font.ASCII_16x16;
					break;
				case "ascii_33_126":
					fontFormat = Font.ASCII_33_126;
					break;
			}

			ZipEntry fontImage = font.getEntry(fileName);
			InputStream inputImage = font.getInputStream(fontImage);
			BufferedImage image = ImageIO.read(inputImage);
			// ImageIO.read returns null when no installed reader accepts the data.
			if (image == null)
				throw new IOException("No image reader for " + fileName + " in " + file);

			return createFont(image, charWidth, charHeight, fontFormat);
		}
	}

	public static Font createFont(BufferedImage image, final int charWidth, final int charHeight, final int format)
	{
		Font font = new Font();
		font.format = format;
		font.charWidth = charWidth;
		font.charHeight = charHeight;
		font.image = ImageFactory.createImage(image);

		return font;
	}

}
