package de.quanefen.opengl;

import de.quanefen.opengl.image.Image;
import de.quanefen.opengl.image.ImageFactory;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

import javax.imageio.ImageIO;

public class TextureFactory {
	
	/**
	 * Create a texture from the given image. Use texture wrap mode CLAMP_TO_EDGE by default.
	 * 
	 * @param image  The image
	 * @return the texture.
	 */
	public static Texture createTexture(BufferedImage image) {
		return createTexture(image, GL.GL_CLAMP_TO_EDGE);
	}
	
	/**
	 * Create a texture from the given image.
	 * 
	 * @param image  The image
	 * @param wrap_mode  GL_TEXTURE_WRAP_S and GL_TEXTURE_WRAP_T
	 * @return the texture.
	 */
	public static Texture createTexture(BufferedImage image, int wrap_mode) {
		return createTexture(ImageFactory.createImage(image), wrap_mode);
	}
	
	/**
	 * Load an texture from the given File. Use texture wrap mode CLAMP_TO_EDGE by default.
	 * 
	 * @param file  The image file
	 * @return the texture.
	 * @throws IOException if the file cannot be loaded.
	 */
	public static Texture createTexture(File file) throws IOException {
		return createTexture(file, GL.GL_CLAMP_TO_EDGE);
	}
	
	/**
	 * Load an texture from the given File.
	 * 
	 * @param file  The image file
	 * @param wrap_mode  GL_TEXTURE_WRAP_S and GL_TEXTURE_WRAP_T
	 * @return the texture.
	 * @throws IOException if the file cannot be loaded.
	 */
	public static Texture createTexture(File file, int wrap_mode) throws IOException {
		// ImageIO.read returns null when no registered reader accepts the file.
		BufferedImage image = ImageIO.read(file);
		if (image == null)
			throw new IOException("No image reader for " + file);
		return createTexture(image, wrap_mode);
	}

	public static Texture createTexture(Image image) {
		return createTexture(image, GL.GL_CLAMP_TO_EDGE);
	}
	
	public static Texture createTexture(int width, int height, int format, int wrapMode, ByteBuffer bb) {
		// A null buffer allocates texture storage with undefined contents; otherwise the buffer
		// must be rewound and span its whole capacity.
		assert (bb == null || (bb.position() == 0 && bb.limit() == bb.capacity())): "ByteBuffer is not configured correctly for texture)";

		int textureId = GL.glGenTextures();

		// Binding first makes the parameter and upload calls below apply to this texture.
		GL.glBindTexture(GL.GL_TEXTURE_2D, textureId);

		GL.glTexParameteri(GL.GL_TEXTURE_2D, GL.GL_TEXTURE_WRAP_S, wrapMode);
		GL.glTexParameteri(GL.GL_TEXTURE_2D, GL.GL_TEXTURE_WRAP_T, wrapMode);
		// GL_NEAREST for minification needs no mipmap levels, so the single level 0 upload makes
		// the texture complete.
		GL.glTexParameteri(GL.GL_TEXTURE_2D, GL.GL_TEXTURE_MAG_FILTER, GL.GL_NEAREST);
		GL.glTexParameteri(GL.GL_TEXTURE_2D, GL.GL_TEXTURE_MIN_FILTER, GL.GL_NEAREST);

		// Storage is always RGBA; format only describes the layout of bb, RGB or RGBA bytes.
		GL.glTexImage2D(GL.GL_TEXTURE_2D, 0, GL.GL_RGBA, width, height, 0, format, GL.GL_UNSIGNED_BYTE, bb);

		// Leaves texture unit binding 0 so later GL calls cannot modify this texture by accident.
		GL.glBindTexture(GL.GL_TEXTURE_2D, 0);

		return new Texture(textureId, width, height, format);
	}
	
	/**
	 * Creates a clamped texture with no initial pixel data.
	 */
	public static Texture createTexture(int width, int height, int format) {
		return createTexture(width, height, format, GL.GL_CLAMP_TO_EDGE, null);
	}

	public static Texture createTexture(Image image, int wrapMode) {
		return createTexture(image.getWidth(), image.getHeight(), image.getFormat(), wrapMode, image.getBuffer());
	}
	
	public static void deleteTexture(Texture texture) {
		// Frees only the GL name; the Texture object keeps its now stale id.
		GL.glDeleteTextures(texture.id);
	}

	/**
	 * Replaces all of level 0; the image must match the texture size, checked only with assertions
	 * enabled.
	 */
	public static void updateTexture(Texture texture, Image image) {
		assert (image.getHeight() == texture.height);
		assert (image.getWidth() == texture.width);

		GL.glBindTexture(GL.GL_TEXTURE_2D, texture.id);

		GL.glTexSubImage2D(GL.GL_TEXTURE_2D, 0, 0, 0, texture.width, texture.height, image.getFormat(), GL.GL_UNSIGNED_BYTE, image.getBuffer());

		GL.glBindTexture(GL.GL_TEXTURE_2D, 0);
	}

}
