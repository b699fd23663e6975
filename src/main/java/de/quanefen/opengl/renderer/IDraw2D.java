/*
 * Declares the 2D drawing calls that GLDraw2D implements with OpenGL. Draw calls between begin and
 * end are gathered into one vertex buffer and drawn together at end, while a call made outside
 * that pair opens and closes its own batch.
 */
package de.quanefen.opengl.renderer;

import de.quanefen.opengl.Texture;

import org.joml.Matrix4f;

/**
 * Interface for rendering 2D primitives, textures and strings.
 */
public interface IDraw2D {

	/**
	 * Enables certain states in the renderer
	 */
	void enable (int state);

	/**
	 * Disables certain states
	 */
	void disable (int state);


	/**
	 * In GLDraw2D, begin clears the buffer only when no batch is open, so a second begin keeps the
	 * vertices already gathered.
	 */
	void begin();


	/**
	 * Draws the whole batch with the mode picked by the batch's last draw call, then closes the
	 * batch.
	 */
	void end();

	void setColor(float red, float green, float blue, float alpha);

	void setColor(float[] rgba);

	void setRenderTarget (Texture texture);
	
	void drawLine(float x1, float y1, float x2, float y2);

	void drawPoint(float x, float y);

	void drawRect(float x, float y, float width, float height);

	void fillRect(float x, float y, float width, float height);
	
	void fillPolygon (float x1, float y1, float x2, float y2, float x3, float y3);
	
	void drawString(float x, float y, char ch);

	void drawString(float x, float y, char[] data);

	void drawString(float x, float y, char[] data, int offset, int count);

	void drawString(float x, float y, String s);

	void drawTexture(Texture texture, float x, float y);

	void drawTexture(Texture texture, int srcX, int srcY, int srcW, int srcH, float dstX, float dstY, float dstW, float dstH);

	void loadIdentity();

	void loadProjectionMatrix(Matrix4f matrix);

	/**
	 * Restores the matrix saved by the matching pushMatrix, so each pop needs an earlier push;
	 * GLDraw2D's stack holds 25 entries.
	 */
	void popMatrix();

	void pushMatrix();

	void rotatef(float angle, float x, float y, float z);

	void scalef(float x, float y, float z);

	void translatef(float x, float y, float z);
}
