/*
 * Holds window settings; the constructor sets title and size, while resizing and mouse grabbing
 * start off.
 */
package de.quanefen.opengl;

public class AppConfig
{

	public String title;

	public int width;

	public int height;

	public boolean resizable = false;

	public boolean grabMouse = false;

	public AppConfig(String title, int width, int height)
	{
		this.title = title;
		this.width = width;
		this.height = height;
	}

}
