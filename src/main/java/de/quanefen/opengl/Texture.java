/*
 * Immutable record of a texture's id, pixel size and format, all fixed once by the constructor.
 */
package de.quanefen.opengl;

public class Texture
{

	public final int id;

	public final int width;

	public final int height;

	public final int format;

	public Texture(int id, int width, int height, int format)
	{
		this.id = id;
		this.width = width;
		this.height = height;
		this.format = format;
	}

}
