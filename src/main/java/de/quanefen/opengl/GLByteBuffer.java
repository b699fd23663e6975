/*
 * Wraps a direct LWJGL ByteBuffer that vertex data is written into float by float before upload.
 * Writes go at the current position in native byte order; a typical cycle is clear, write
 * vertices, flip, then pass data() to glBufferData. Each float takes 4 bytes, so vertex3f plus
 * color4f per vertex uses 28 bytes.
 */
package de.quanefen.opengl;

import java.nio.ByteBuffer;

import org.lwjgl.BufferUtils;

public class GLByteBuffer
{

	private static final int MAX_BUFFER_SIZE = 1_000_000_000;

	private ByteBuffer bb = null;

	public GLByteBuffer(final int size)
	{
		bb = BufferUtils.createByteBuffer(size);
	}

	/**
	 * Only grows: a size not above the current capacity or above MAX_BUFFER_SIZE keeps the
	 * existing buffer, and a replacement starts empty at position 0 without the old contents.
	 */
	public void capacity(final int size)
	{
		if (size > this.bb.capacity() && size <= MAX_BUFFER_SIZE)
		{
			this.bb.clear();
			this.bb = null;
			this.bb = BufferUtils.createByteBuffer(size);
		}
	}

	public void clear()
	{
		this.bb.clear();
	}

	public void color3f(final float r, final float g, final float b)
	{
		this.bb.putFloat(r);
		this.bb.putFloat(g);
		this.bb.putFloat(b);
	}

	public void color4f(final float r, final float g, final float b, final float a)
	{
		this.bb.putFloat(r);
		this.bb.putFloat(g);
		this.bb.putFloat(b);
		this.bb.putFloat(a);
	}

	public ByteBuffer data()
	{
		return this.bb;
	}

	public void flip()
	{
		this.bb.flip();
	}

	public int limit()
	{
		return this.bb.limit();
	}

	public int position()
	{
		return this.bb.position();
	}

	public void putInt(final int i)
	{
		this.bb.putInt(i);
	}

	public void texcoord2f(final float x, final float y)
	{
		this.bb.putFloat(x);
		this.bb.putFloat(y);
	}

	public void vertex2f(final float x, final float y)
	{
		this.bb.putFloat(x);
		this.bb.putFloat(y);
	}

	public void vertex3f(final float x, final float y, final float z)
	{
		this.bb.putFloat(x);
		this.bb.putFloat(y);
		this.bb.putFloat(z);
	}

	public void vertex4f(final float x, final float y, final float z, final float w)
	{
		this.bb.putFloat(x);
		this.bb.putFloat(y);
		this.bb.putFloat(z);
		this.bb.putFloat(w);
	}

}
