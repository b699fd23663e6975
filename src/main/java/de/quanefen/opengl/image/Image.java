/*
 * Holds an RGB or RGBA image as bytes in a ByteBuffer, row-major with 3 or 4 bytes per pixel; put
 * writes by absolute index, so the buffer's position and limit stay as set.
 */
package de.quanefen.opengl.image;

import de.quanefen.opengl.GL;

import java.nio.ByteBuffer;

import org.lwjgl.BufferUtils;

public class Image {
	public static final int FORMAT_RGB = GL.GL_RGB;

	public static final int FORMAT_RGBA = GL.GL_RGBA;

	public ByteBuffer bb;

	public final int width;

	public final int height;

	public final int format;

	public Image(ByteBuffer bb, int width, int height, int format) {
		this.bb = bb;
		this.width = width;
		this.height = height;
		this.format = format;
	}
	
	/**
	 * Allocates width*height*bytes per pixel and flips so position is 0 and limit equals size; a
	 * 2x2 RGBA image gets 16 bytes.
	 */
	public Image(int width, int height, int format) {
		this.width = width;
		this.height = height;
		this.format = format;
		
		int size = width * height * this.getSize(format);
		this.bb = BufferUtils.createByteBuffer(size);
		this.bb.position(size);
		this.bb.flip();
	}
	
	/**
	 * Afterwards getBuffer returns null and put throws NullPointerException.
	 */
	public void clear() {
		bb.clear();
		bb = null;
	}

	public ByteBuffer getBuffer() {
		return bb;
	}

	public int getFormat() {
		return format;
	}

	public int getHeight() {
		return height;
	}

	/**
	 * For width 4 in RGB, pixel (1,2) starts at byte (2*4+1)*3 = 27.
	 */
	private int getIndex(int x, int y) {
		return (y * this.width + x) * this.getSize(this.format);
	}

	/**
	 * Unknown formats give 0 bytes per pixel, so the buffer is empty and every index is 0.
	 */
	private int getSize(int format) {
		switch (format) {
			case GL.GL_RGB:
				return 3;
	
			case GL.GL_RGBA:
				return 4;
				
			default:
				return 0;
		}
	}

	public int getWidth() {
		return width;
	}

	/**
	 * RGBA images get alpha forced to 255; any other format writes nothing.
	 */
	public void put(int x, int y, int r, int g, int b) {
		int index = this.getIndex(x, y);

		switch (this.format) {
			case GL.GL_RGB:
				bb.put(index, (byte) r);
				bb.put(index + 1, (byte) g);
				bb.put(index + 2, (byte) b);
				break;
	
			case GL.GL_RGBA:
				this.bb.put(index, (byte) r);
				this.bb.put(index + 1, (byte) g);
				this.bb.put(index + 2, (byte) b);
				this.bb.put(index + 3, (byte) 255);
				break;
		}
	}

	public void put(int x, int y, int r, int g, int b, int a) {
		assert (this.format == GL.GL_RGBA);

		int index = this.getIndex(x, y);

		this.bb.put(index, (byte) r);
		this.bb.put(index + 1, (byte) g);
		this.bb.put(index + 2, (byte) b);
		this.bb.put(index + 3, (byte) a);
	}
}
