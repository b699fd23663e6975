/*
 * Wraps a linked GL program id and sets its uniforms. enable and disable switch glUseProgram and
 * assert they alternate; every setter asserts the program is enabled, since glUniform calls apply
 * to the program in use. Uniform locations are looked up once per name and cached.
 */
package de.quanefen.opengl;

import static org.lwjgl.opengl.GL20.*;

import java.nio.FloatBuffer;
import java.util.Hashtable;

import org.joml.Matrix4f;
import org.lwjgl.BufferUtils;

public class Shader
{

	public final int id;

	/** 4 x 4 Matrix Float Buffer */
	private final FloatBuffer fb = BufferUtils.createFloatBuffer(16);

	/**
	 * The cache also stores -1 for unknown names, so such a name is queried from GL only once.
	 */
	private Hashtable<String, Integer> locations = new Hashtable<>(10);// Initial Capacity for 10 Pointers to
																		// GLSL Variables

	private boolean enabled = false;

	public Shader(int id)
	{
		this.id = id;
	}

	public void disable()
	{
		assert enabled == true;
		glUseProgram(0);
		enabled = false;
	}

	public void enable()
	{
		assert enabled == false;
		glUseProgram(id);
		enabled = true;
	}

	private int getLocation(String name)
	{
		int u = -1;// default: not found
		if (locations.containsKey(name))
		{
			u = locations.get(name);
		}
		else
		{
			u = glGetUniformLocation(id, name);
			locations.put(name, u);
		}
		// The assertion runs only with -ea; otherwise -1 reaches glUniform, which GL ignores
		// without error.
		assert u != -1 : "Could not get location for name '" + name + "'.";
		return u;
	}

	public void setUniform1i(String param, int value)
	{
		assert enabled : "Enable program";
		glUniform1i(getLocation(param), value);
	}

	public void setUniform2f(String name, float x, float y)
	{
		assert enabled : "Enable program";
		glUniform2f(getLocation(name), x, y);
	}

	public void setUniform4f(String name, float x, float y, float z, float w)
	{
		assert enabled : "Enable program";
		glUniform4f(getLocation(name), x, y, z, w);
	}

	public void setUniform4fv(String param, float[] value)
	{
		assert enabled : "Enable program";
		glUniform4fv(getLocation(param), value);
	}

	public void setUniformMatrix4f(String param, Matrix4f mat)
	{
		assert enabled : "Enable program";
		// JOML writes the 16 floats column-major from the buffer's position without moving it, so
		// the upload sees all 16; clear readies fb for the next call.
		mat.get(fb);
		glUniformMatrix4fv(getLocation(param), false, fb);
		fb.clear();
	}

}
