/*
 * Converts a BufferedImage into an Image by reading each pixel as packed ARGB through getRGB and
 * writing its R, G, B bytes, plus A when the color model has alpha, row by row from the top.
 */
package de.quanefen.opengl.image;

import java.awt.image.BufferedImage;
import java.nio.ByteBuffer;

import org.lwjgl.BufferUtils;

public class ImageFactory {
	
	public static Image createImage(BufferedImage bufferedImage) {
		int width = bufferedImage.getWidth();
		int height = bufferedImage.getHeight();

		// Alpha picks RGBA at 4 bytes per pixel, otherwise RGB at 3; alpha is otherwise dropped.
		boolean alpha = bufferedImage.getColorModel().hasAlpha();
		int size = 0;
		int format = 0;

		if (alpha) {
			size = bufferedImage.getWidth() * bufferedImage.getHeight() * 4;
			format = Image.FORMAT_RGBA;
		} else {
			size = bufferedImage.getWidth() * bufferedImage.getHeight() * 3;
			format = Image.FORMAT_RGB;
		}

		// copy the ARGB pixels into a tightly packed RGB(A) buffer
		ByteBuffer buffer = BufferUtils.createByteBuffer(size);

		for (int y = 0; y < bufferedImage.getHeight(); y++) {
			for (int x = 0; x < bufferedImage.getWidth(); x++) {
				int pixel = bufferedImage.getRGB(x, y);

				byte a = (byte) 255;
				if (alpha) {
					a = (byte) ((pixel >> 24) & 0xFF);
				}
				byte r = (byte) ((pixel >> 16) & 0xFF);
				byte g = (byte) ((pixel >> 8) & 0xFF);
				byte b = (byte) (pixel & 0xFF);

				buffer.put(r);
				buffer.put(g);
				buffer.put(b);
				if (alpha) {
					buffer.put(a);
				}
			}
		}

		// Sets limit to the bytes written and position to 0, the same layout Image's own
		// constructor makes.
		buffer.flip();
		
		return new Image(buffer, width, height, format);
	}
}
