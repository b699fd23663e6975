/*
 * Callbacks runApp drives: getConfig before the window exists, init after the GL context, draw and
 * drawFPS per frame, handlers from GLFW input.
 */
package de.quanefen.opengl;

import de.quanefen.opengl.event.KeyboardEvent;
import de.quanefen.opengl.event.MouseEvent;

public interface IApp
{

	public void draw();

	public void drawFPS(int fps);

	public AppConfig getConfig();

	public void init();

	public void handleKeyboardEvent(KeyboardEvent keyboardEvent);

	public void handleMouseEvent(MouseEvent mouseEvent);

	public void handleResizeEvent(int w, int h);

}
