/*
 * Drives a stencil mask in two passes: after enable, drawn shapes write 1 into the stencil buffer
 * without touching colour; crop then draws only where the mask is 1 and block only where it is
 * not, until disable. clear resets the buffer between masks.
 */
package de.quanefen.opengl;

public class Stencil
{

	public static void enable()
	{
		GL.glColorMask(false, false, false, false);
		GL.glEnable(GL.GL_STENCIL_TEST);
		GL.glStencilFunc(GL.GL_ALWAYS, 1, 1);// always pass
		GL.glStencilOp(GL.GL_REPLACE, GL.GL_REPLACE, GL.GL_REPLACE);// replace with 1
	}

	public static void block()
	{
		GL.glColorMask(true, true, true, true);
		GL.glStencilFunc(GL.GL_NOTEQUAL, 1, 1);
		GL.glStencilOp(GL.GL_KEEP, GL.GL_KEEP, GL.GL_KEEP);// don't change the stencil buffer
	}

	public static void crop()
	{
		GL.glColorMask(true, true, true, true);
		GL.glStencilFunc(GL.GL_EQUAL, 1, 1);
		GL.glStencilOp(GL.GL_KEEP, GL.GL_KEEP, GL.GL_KEEP);// don't change the stencil buffer
	}

	public static void disable()
	{
		GL.glDisable(GL.GL_STENCIL_TEST);
	}

	public static void clear()
	{
		GL.glClear(GL.GL_STENCIL_BUFFER_BIT);
	}

}
