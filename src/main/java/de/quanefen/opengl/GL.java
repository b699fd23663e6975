/*
 * Re-exports a fixed set of OpenGL constants and functions through one class, so callers need not
 * know which LWJGL GLxx class defines each; every method passes its arguments unchanged to the
 * LWJGL call of the same name. The GLxx suffix is the OpenGL version that introduced the entry, so
 * buffers from GL15, vertex attributes from GL20 and vertex arrays from GL30 need a context of at
 * least that version.
 */
package de.quanefen.opengl;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL13;
import org.lwjgl.opengl.GL15;
import org.lwjgl.opengl.GL20;
import org.lwjgl.opengl.GL30;

public class GL
{

	/**
	 * Comparison functions such as ALWAYS, EQUAL, NOTEQUAL and LEQUAL are the func arguments of
	 * glStencilFunc and glDepthFunc.
	 */
	public static final int GL_ALWAYS = org.lwjgl.opengl.GL11.GL_ALWAYS;
	public static final int GL_ARRAY_BUFFER = org.lwjgl.opengl.GL15.GL_ARRAY_BUFFER;
	public static final int GL_BLEND = org.lwjgl.opengl.GL11.GL_BLEND;
	public static final int GL_CLAMP = org.lwjgl.opengl.GL11.GL_CLAMP;
	public static final int GL_CLAMP_TO_BORDER = org.lwjgl.opengl.GL13.GL_CLAMP_TO_BORDER;
	/**
	 * GL12 is written out in full because only GL11, GL13, GL15, GL20 and GL30 are imported.
	 */
	public static final int GL_CLAMP_TO_EDGE = org.lwjgl.opengl.GL12.GL_CLAMP_TO_EDGE;
	public static final int GL_COLOR_BUFFER_BIT = org.lwjgl.opengl.GL11.GL_COLOR_BUFFER_BIT;
	public static final int GL_DEPTH_BUFFER_BIT = org.lwjgl.opengl.GL11.GL_DEPTH_BUFFER_BIT;
	public static final int GL_DEPTH_TEST = org.lwjgl.opengl.GL11.GL_DEPTH_TEST;
	/**
	 * STATIC, DYNAMIC and STREAM_DRAW are usage hints for glBufferData describing how often the
	 * uploaded data will be rewritten.
	 */
	public static final int GL_DYNAMIC_DRAW = org.lwjgl.opengl.GL15.GL_DYNAMIC_DRAW;
	public static final int GL_EQUAL = org.lwjgl.opengl.GL11.GL_EQUAL;
	public static final int GL_FLOAT = org.lwjgl.opengl.GL11.GL_FLOAT;
	public static final int GL_KEEP = org.lwjgl.opengl.GL11.GL_KEEP;
	public static final int GL_LEQUAL = org.lwjgl.opengl.GL11.GL_LEQUAL;
	public static final int GL_LINE_LOOP = org.lwjgl.opengl.GL11.GL_LINE_LOOP;
	public static final int GL_LINE_STRIP = org.lwjgl.opengl.GL11.GL_LINE_STRIP;
	public static final int GL_LINES = org.lwjgl.opengl.GL11.GL_LINES;
	public static final int GL_NEAREST = org.lwjgl.opengl.GL11.GL_NEAREST;
	public static final int GL_NOTEQUAL = org.lwjgl.opengl.GL11.GL_NOTEQUAL;
	public static final int GL_ONE_MINUS_SRC_ALPHA = org.lwjgl.opengl.GL11.GL_ONE_MINUS_SRC_ALPHA;
	public static final int GL_POINTS = org.lwjgl.opengl.GL11.GL_POINTS;
	public static final int GL_REPEAT = org.lwjgl.opengl.GL11.GL_REPEAT;
	public static final int GL_REPLACE = org.lwjgl.opengl.GL11.GL_REPLACE;
	public static final int GL_RGB = org.lwjgl.opengl.GL11.GL_RGB;
	public static final int GL_RGBA = org.lwjgl.opengl.GL11.GL_RGBA;
	public static final int GL_SRC_ALPHA = org.lwjgl.opengl.GL11.GL_SRC_ALPHA;
	public static final int GL_STATIC_DRAW = org.lwjgl.opengl.GL15.GL_STATIC_DRAW;
	public static final int GL_STENCIL_BUFFER_BIT = org.lwjgl.opengl.GL11.GL_STENCIL_BUFFER_BIT;
	public static final int GL_STENCIL_TEST = org.lwjgl.opengl.GL11.GL_STENCIL_TEST;
	public static final int GL_STREAM_DRAW = org.lwjgl.opengl.GL15.GL_STREAM_DRAW;
	public static final int GL_TEXTURE_2D = org.lwjgl.opengl.GL11.GL_TEXTURE_2D;
	public static final int GL_TEXTURE_MAG_FILTER = org.lwjgl.opengl.GL11.GL_TEXTURE_MAG_FILTER;
	public static final int GL_TEXTURE_MIN_FILTER = org.lwjgl.opengl.GL11.GL_TEXTURE_MIN_FILTER;
	public static final int GL_TEXTURE_WRAP_S = org.lwjgl.opengl.GL11.GL_TEXTURE_WRAP_S;
	public static final int GL_TEXTURE_WRAP_T = org.lwjgl.opengl.GL11.GL_TEXTURE_WRAP_T;
	public static final int GL_TEXTURE0 = org.lwjgl.opengl.GL13.GL_TEXTURE0;
	public static final int GL_TRIANGLES = org.lwjgl.opengl.GL11.GL_TRIANGLES;
	public static final int GL_UNSIGNED_BYTE = org.lwjgl.opengl.GL11.GL_UNSIGNED_BYTE;
	public static final int GL_VERTEX_PROGRAM_POINT_SIZE = org.lwjgl.opengl.GL20.GL_VERTEX_PROGRAM_POINT_SIZE;

	/**
	 * Takes GL_TEXTURE0 plus a unit index, e.g. GL_TEXTURE0 + 1 selects the second unit; later
	 * glBindTexture calls bind to the selected unit.
	 */
	public static void glActiveTexture(int n)
	{
		GL13.glActiveTexture(n);
	}

	public static void glBindBuffer(int target, int buffer)
	{
		GL15.glBindBuffer(target, buffer);
	}

	public static void glBindTexture(int target, int texture)
	{
		GL11.glBindTexture(target, texture);
	}

	/**
	 * While a vertex array is bound, glVertexAttribPointer and glEnableVertexAttribArray calls are
	 * recorded in it; binding 0 unbinds.
	 */
	public static void glBindVertexArray(int array)
	{
		GL30.glBindVertexArray(array);
	}

	public static void glBlendFunc(int sfactor, int dfactor)
	{
		GL11.glBlendFunc(sfactor, dfactor);
	}

	/**
	 * Both overloads upload from the buffer's position to its limit, so a buffer filled by
	 * relative writes has to be flipped first.
	 */
	public static void glBufferData(int target, ByteBuffer data, int usage)
	{
		GL15.glBufferData(target, data, usage);
	}

	public static void glBufferData(int target, FloatBuffer data, int usage)
	{
		GL15.glBufferData(target, data, usage);
	}

	public static void glClear(int mask)
	{
		GL11.glClear(mask);
	}

	/**
	 * Sets the value glClear writes when GL_DEPTH_BUFFER_BIT is in the mask; it clears nothing by
	 * itself.
	 */
	public static void glClearDepth(double depth)
	{
		GL11.glClearDepth(depth);
	}

	/**
	 * A false channel is not written by later drawing; Stencil passes all false so shapes reach
	 * only the stencil buffer.
	 */
	public static void glColorMask(boolean red, boolean green, boolean blue, boolean alpha)
	{
		GL11.glColorMask(red, green, blue, alpha);
	}

	/**
	 * Each delete wrapper releases a single name returned by the matching gen call.
	 */
	public static void glDeleteBuffers(int buffer)
	{
		GL15.glDeleteBuffers(buffer);
	}

	public static void glDeleteTextures(int texture)
	{
		GL11.glDeleteTextures(texture);
	}

	public static void glDeleteVertexArrays(int array)
	{
		GL30.glDeleteVertexArrays(array);
	}

	public static void glDepthFunc(int func)
	{
		GL11.glDepthFunc(func);
	}

	public static void glDisable(int cap)
	{
		GL11.glDisable(cap);
	}

	public static void glDisableVertexAttribArray(int verts)
	{
		GL20.glDisableVertexAttribArray(verts);
	}

	/**
	 * Draws count vertices starting at index offset from the enabled attribute arrays, assembled
	 * as the given primitive type such as GL_TRIANGLES.
	 */
	public static void glDrawArrays(int type, int offset, int count)
	{
		GL11.glDrawArrays(type, offset, count);
	}

	public static void glEnable(int cap)
	{
		GL11.glEnable(cap);
	}

	public static void glEnableVertexAttribArray(int verts)
	{
		GL20.glEnableVertexAttribArray(verts);
	}

	/**
	 * Each gen wrapper returns one new object name; the object itself comes into being when the
	 * name is first bound.
	 */
	public static int glGenBuffers()
	{
		return GL15.glGenBuffers();
	}

	public static int glGenTextures()
	{
		return GL11.glGenTextures();
	}

	public static int glGenVertexArrays()
	{
		return GL30.glGenVertexArrays();
	}

	public static void glLineWidth(float width)
	{
		GL11.glLineWidth(width);
	}

	public static void glPointSize(float size)
	{
		GL11.glPointSize(size);
	}

	/**
	 * ref and the stored stencil value are both ANDed with mask and then compared using func.
	 */
	public static void glStencilFunc(int func, int ref, int mask)
	{
		GL11.glStencilFunc(func, ref, mask);
	}

	/**
	 * The three operations apply when the stencil test fails, when it passes but the depth test
	 * fails, and when both pass.
	 */
	public static void glStencilOp(int fail, int zfail, int zpass)
	{
		GL11.glStencilOp(fail, zfail, zpass);
	}

	/**
	 * Allocates the whole texture level and fills it from data; glTexSubImage2D below overwrites a
	 * region of storage that must already exist.
	 */
	public static void glTexImage2D(int target, int level, int internalformat, int width, int height, int border, int format, int type, ByteBuffer data)
	{
		GL11.glTexImage2D(target, level, internalformat, width, height, border, format, type, data);
	}

	public static void glTexParameteri(int target, int pname, int param)
	{
		GL11.glTexParameteri(target, pname, param);
	}

	public static void glTexSubImage2D(int target, int level, int xoffset, int yoffset, int width, int height, int format, int type, ByteBuffer data)
	{
		GL11.glTexSubImage2D(target, level, xoffset, yoffset, width, height, format, type, data);
	}

	/**
	 * pointer is a byte offset into the buffer bound to GL_ARRAY_BUFFER at call time, and stride
	 * is the byte distance between consecutive vertices.
	 */
	public static void glVertexAttribPointer(int index, int size, int type, boolean normalized, int stride, long pointer)
	{
		GL20.glVertexAttribPointer(index, size, type, normalized, stride, pointer);
	}

	public static void glViewport(int x, int y, int width, int height)
	{
		GL11.glViewport(x, y, width, height);
	}

}
