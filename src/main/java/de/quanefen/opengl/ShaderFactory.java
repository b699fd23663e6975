/*
 * Compiles a vertex and a fragment shader from source, links them into a program, validates it and
 * wraps the program in a Shader; deleteShader releases that program. Every failure check is an
 * assert carrying the GL info log, so the checks run only when assertions are enabled.
 */
package de.quanefen.opengl;

import static org.lwjgl.opengl.GL20.*;

public class ShaderFactory
{

	/**
	 * The Shader's id no longer names a program afterwards.
	 */
	public static void deleteShader(Shader shader)
	{
		glDeleteProgram(shader.id);
	}

	private static int getCompileStatus(int shader)
	{
		return glGetShaderi(shader, GL_COMPILE_STATUS);
	}

	/**
	 * Asks for the log length first so the returned string covers the whole log.
	 */
	private static String getInfoLog(int shader)
	{
		return glGetShaderInfoLog(shader, glGetShaderi(shader, GL_INFO_LOG_LENGTH));
	}

	private static int getLinkStatus(int program)
	{
		return glGetProgrami(program, GL_LINK_STATUS);
	}

	private static int getValidateStatus(int program)
	{
		return glGetProgrami(program, GL_VALIDATE_STATUS);
	}

	public static Shader createShader(CharSequence vertexShaderSource, CharSequence fragmentShaderSource)
	{
		int vs = glCreateShader(GL_VERTEX_SHADER);
		assert vs != 0 : "Failed to create vertex shader";

		glShaderSource(vs, vertexShaderSource);
		glCompileShader(vs);

		assert getCompileStatus(vs) == GL_TRUE : "Error compiling vertex shader: " + getInfoLog(vs);

		int fs = glCreateShader(GL_FRAGMENT_SHADER);
		assert fs != 0 : "Failed to create fragment shader";

		glShaderSource(fs, fragmentShaderSource);
		glCompileShader(fs);

		assert getCompileStatus(fs) == GL_TRUE : "Shader (?): Error compiling fragment shader: " + getInfoLog(fs);

		int sp = glCreateProgram();
		assert sp != 0 : "Failed to create program object for shaders";

		glAttachShader(sp, vs);
		glAttachShader(sp, fs);

		glLinkProgram(sp);
		assert getLinkStatus(sp) == GL_TRUE : "Error linking program: " + glGetProgramInfoLog(sp);

		// Validation judges the program against the GL state current at this call.
		glValidateProgram(sp);
		assert getValidateStatus(sp) == GL_TRUE : "Error validating program: " + glGetProgramInfoLog(sp);

		// A shader still attached to a program is only flagged for deletion, so the linked program
		// keeps working.
		if (vs != 0)
			glDeleteShader(vs);

		if (fs != 0)
			glDeleteShader(fs);

		return new Shader(sp);
	}

}
