package de.quanefen.opengl.renderer;

import de.quanefen.opengl.Font;
import de.quanefen.opengl.GL;
import de.quanefen.opengl.GLByteBuffer;
import de.quanefen.opengl.Shader;
import de.quanefen.opengl.ShaderFactory;
import de.quanefen.opengl.Texture;
import de.quanefen.opengl.TextureFactory;
import de.quanefen.opengl.geom.Rect2f;
import de.quanefen.opengl.math.Math3D;
import de.quanefen.util.Resource;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.HashMap;

import org.joml.Matrix4f;
import org.joml.Vector2f;
import org.joml.Vector3f;
import org.lwjgl.opengl.GL30;

/**
 * Immediate-style 2D renderer. Calls between begin() and end() append vertices to one buffer, and
 * end() uploads it and draws it with a single glDrawArrays call. Outside begin/end, each draw call
 * forms its own batch.
 */
public class GLDraw2D implements IDraw2D {

	public void clear() {
		GL.glClear(GL.GL_COLOR_BUFFER_BIT);
	}

	// OpenGL internals
	private static final int NUM_FLOATS_PRIM = 2;	// (x,y)
	/**
	 * Floats per vertex. Strides and vertex counts multiply these by 4 bytes per float.
	 */
	private static final int NUM_FLOATS_TEX  = 4;	// (x,y,u,v)

	// types of drawable primitives
	private static final int DRAW_POINT       = 1;
	private static final int DRAW_LINE        = 2;
	private static final int DRAW_RECTANGLE   = 3;
	private static final int DRAW_TEXTURE     = 4;
	private static final int DRAW_STRING      = 5;
	private static final int FILL_RECTANGLE   = 6;
	private static final int FILL_TRIANGLE    = 7;
	private static final int DRAW_POLYGON     = 8;

	// states that can be enabled or disabled
	public static final int BLEND = 1;

	// state
	private float[] color = { 1.0f, 1.0f, 1.0f, 1.0f };
	private boolean blend = false;				// blending enabled by the caller through enable(BLEND)
	private Texture tex = null;					// current texture to be bound for preparing unified texture rendering commands
	private GLByteBuffer bb = new GLByteBuffer(0);	// buffer for passing the stored vertices to OpenGL
	/**
	 * Byte count of the last upload, set in end(). drawPrim and drawTex derive their vertex counts
	 * from it.
	 */
	private int bufferSize;						// size of buffer

	// OpenGL primitives buffer
	private int vbo = 0;
	private int primVao = 0;
	private Shader primShader = null;

	// OpenGL texture buffer
	private int texVao = 0;
	private Shader texShader = null;

	// view and projection matrix
	private Matrix4f projectionMatrix = new Matrix4f();
	private Matrix4f modelViewMatrix = new Matrix4f();

	// stack for resembling the original OpenGL matrix stack (which is deprecated)
	private Matrix4f[] matrixStack = new Matrix4f[25];
	/**
	 * -1 means empty; otherwise this is the index of the top saved matrix. With 25 slots, at most
	 * 25 pushMatrix calls can be nested.
	 */
	private int matrixStackPtr = -1;

	/**
	 * Scratch vector reused by rotatef, scalef and translatef, so they allocate nothing.
	 */
	private Vector3f v = new Vector3f();

	// font support
	private Font font = null;
	private Texture fontTexture = null;
	private HashMap<String, Texture> fontTextures = new HashMap<String, Texture>();	


	// the origin where we start to draw from. will be set when a string gets drawn
	private Vector2f origin = new Vector2f(0, 0);

	/**
	 * srcFontRect is the glyph size in font-texture pixels. dstFontRect is the on-screen cell, and
	 * its x/y serve as the pen position while a string is buffered.
	 */
	private Rect2f srcFontRect = new Rect2f(0, 0, 0, 0);
	private Rect2f dstFontRect = new Rect2f(0, 0, 0, 0);

	/**
	 * Ensures the vertex buffer has the given capacity
	 */
	public void checkCapacity (int cap) {
		bb.capacity(cap);
	}

	private int fbo = -1;
	private boolean fboBound = false;

	/**
	 * Constructor
	 */
	public GLDraw2D () {
		// load shaders
		try {
			primShader = ShaderFactory.createShader(new Resource("shader/VV.vert").readString(), new Resource("shader/VV.frag").readString());
			texShader = ShaderFactory.createShader(new Resource("shader/VVTT.vert").readString(), new Resource("shader/VVTT.frag").readString());
		} catch (IOException e) {
			// A missing or unreadable shader resource aborts construction.
			throw new UncheckedIOException(e);
		}

		// create vbo and vao for OpenGL
		vbo = GL.glGenBuffers();

		// create a Vertex Array Object with a Vertex Buffer Object
		primVao = GL.glGenVertexArrays();
		GL.glBindVertexArray(primVao);
		// glVertexAttribPointer records the buffer bound to GL_ARRAY_BUFFER at call time, so vbo
		// must be bound first. Both VAOs point at this same vbo, and end() refills it for either
		// layout.
		GL.glBindBuffer(GL.GL_ARRAY_BUFFER, vbo);
		{
			// Stride is 2 floats × 4 bytes = 8 bytes per vertex, position only.
			GL.glVertexAttribPointer(0, NUM_FLOATS_PRIM, GL.GL_FLOAT, false, NUM_FLOATS_PRIM * 4, 0L);

		}
		GL.glBindBuffer(GL.GL_ARRAY_BUFFER, 0);
		GL.glBindVertexArray(0);

		// create a Vertex Array Object with a Vertex Buffer Object for textures
		texVao = GL.glGenVertexArrays();
		GL.glBindVertexArray(texVao);
		GL.glBindBuffer(GL.GL_ARRAY_BUFFER, vbo);
		{
			// 4 floats × 4 bytes = 16 bytes per vertex. Texture coordinates start after the 8
			// bytes of position.
			int stride = NUM_FLOATS_TEX * 4;
			GL.glVertexAttribPointer(0, 2, GL.GL_FLOAT, false, stride, 0L);			// position requires 2 * FLOAT
			GL.glVertexAttribPointer(1, 2, GL.GL_FLOAT, false, stride, 2L * 4L);	// texture coordinate requires 2 * FLOAT
		}
		GL.glBindBuffer(GL.GL_ARRAY_BUFFER, 0);
		GL.glBindVertexArray(0);

	}



	private boolean buffering = false;
	/**
	 * One type per batch. Each draw call overwrites this, and end() draws the whole buffer with
	 * the mode of the last call. 0 matches no case, so end() then uploads but draws nothing.
	 */
	private int bufferType = 0;

	@Override
	public void begin() {
		// A begin() during an open batch is ignored, so vertices already buffered are kept.
		if (!buffering) {
			buffering = true;
			bb.clear();
		}
	}

	private void bufferChar (char chr) {
		// Handle new line
		if (chr == '\n') {
			// A newline returns the pen to the x given to drawString and moves down one cell
			// height. For example, origin (10,20) with an 8x16 cell starts the next line at
			// (10,36).
			dstFontRect.x = origin.x;
			dstFontRect.y += dstFontRect.height;

		} else {
			// copy the source rectangle from the font to fill the current destination rectangle of the string
			font.get(chr, srcFontRect);
			bufferTexture(fontTexture, (int) srcFontRect.x, (int) srcFontRect.y, (int) srcFontRect.width, (int) srcFontRect.height, dstFontRect.x, dstFontRect.y, dstFontRect.width, dstFontRect.height);

			// now advance to the next character
			dstFontRect.x += dstFontRect.width;
		}
	}

	private void bufferLine (float x1, float y1, float x2, float y2) {
		bb.vertex2f(x1, y1);
		bb.vertex2f(x2, y2);
	}

	/**
	 * Eight vertices for GL_LINES: each edge is its own pair, so every corner appears twice.
	 */
	private void bufferLinesRect (float x, float y, float width, float height) {
		// top left -> bottom left
		bb.vertex2f(x, y);
		bb.vertex2f(x, y + height);

		// bottom left -> bottom right
		bb.vertex2f(x, y + height);
		bb.vertex2f(x + width, y + height);

		// bottom right -> top right
		bb.vertex2f(x + width, y + height);
		bb.vertex2f(x + width, y);

		// top right -> top left
		bb.vertex2f(x + width, y);
		bb.vertex2f(x, y);
	}

	private void bufferPoint (float x, float y) {
		bb.vertex2f(x, y);
	}

	/**
	 * Requires offset + count <= data.length. With assertions off, a larger range throws at the
	 * array access instead.
	 */
	private void bufferString (char[] data, int offset, int count) {
		assert (offset + count <= data.length);

		for (int i = 0; i < count; i++) {
			bufferChar(data[offset + i]);
		}
	}

	private void bufferString (String s) {
		for (int i = 0; i < s.length(); i++) {
			bufferChar(s.charAt(i));
		}
	}

	private void bufferTexture (Texture texture, int srcX, int srcY, int srcW, int srcH, float dstX, float dstY, float dstW, float dstH) {
		// Only the last texture of a batch is bound in end(), so all texture draws between begin
		// and end must share one texture.
		tex = texture;	// store the current texture for later binding

		// Converts the pixel rectangle to normalized coordinates, and the float cast avoids
		// integer division. For example, srcX 16 and srcW 8 on a 128-wide texture give u0 0.125
		// and u1 0.1875.
		bufferTextureUV(
			(float) srcX / texture.width,
			(float) srcY / texture.height,
			(float) (srcX + srcW) / texture.width,
			(float) (srcY + srcH) / texture.height,
			dstX,
			dstY,
			dstW,
			dstH
		);
	}

	/**
	 * Two triangles per quad: six vertices of (x,y,u,v), matching the texVao layout.
	 */
	private void bufferTextureUV (float u0, float v0, float u1, float v1, float x, float y, float w, float h) {
		// first triangle
		bb.vertex2f(x, y);
		bb.texcoord2f(u0, v0);
		bb.vertex2f(x, y + h);
		bb.texcoord2f(u0, v1);
		bb.vertex2f(x + w, y);
		bb.texcoord2f(u1, v0);
		
		// second triangle
		bb.vertex2f(x, y+ h);
		bb.texcoord2f(u0, v1);
		
		bb.vertex2f(x + w, y + h);
		bb.texcoord2f(u1, v1);
		
		bb.vertex2f(x + w, y);
		bb.texcoord2f(u1, v0);
	}

	private void bufferTriangle (float x1, float y1, float x2, float y2, float x3, float y3) {
		bb.vertex2f(x1, y1);
		bb.vertex2f(x2, y2);
		bb.vertex2f(x3, y3);
	}

	private void bufferTrianglesRect (float x, float y, float width, float height) {
		// first triangle
		bb.vertex2f(x, y);
		bb.vertex2f(x, y + height);
		bb.vertex2f(x + width, y);

		// second triangle
		bb.vertex2f(x, y + height);
		bb.vertex2f(x + width, y + height);
		bb.vertex2f(x + width, y);
	}

	
	@Override
	public void disable (int state) {
		switch (state) {
			case BLEND :
				GL.glDisable(GL.GL_BLEND);
				blend = false;
				break;
		}
	}

	@Override
	public void drawLine (float x1, float y1, float x2, float y2) {
		bufferType = DRAW_LINE;

		if (buffering) {
			bufferLine(x1, y1, x2, y2);
		} else {
			begin();
			bufferLine(x1, y1, x2, y2);
			end();
		}
	}

	@Override
	public void drawPoint (float x, float y) {
		bufferType = DRAW_POINT;

		if (buffering) {
			bufferPoint(x, y);
		} else {
			begin();
			bufferPoint(x, y);
			end();
		}
	}

	private void drawPrim (int mode) {
		// Treats bufferSize as bytes: divide by 4 bytes per float, then by 2 floats per vertex.
		// One line is 2 × 2 × 4 = 16 bytes, giving 2 vertices.
		drawPrim(mode, 0, bufferSize / 4 / NUM_FLOATS_PRIM);
	}

	private void drawPrim (int mode, int first, int count) {
		primShader.enable();

		// check if this is really needed or if we just can bind the uniforms once, when creating the shader or when setting a new projection matrix
		primShader.setUniformMatrix4f("ProjectionMatrix", projectionMatrix);
		primShader.setUniformMatrix4f("ModelViewMatrix", modelViewMatrix);
		primShader.setUniform4f("ColorMod", color[0], color[1], color[2], color[3]);

		GL.glBindVertexArray(primVao);
		GL.glEnableVertexAttribArray(0);
		{
			GL.glDrawArrays(mode, first, count);
		}
		GL.glDisableVertexAttribArray(0);
		GL.glBindVertexArray(0);

		primShader.disable();
	}

	@Override
	public void drawRect (float x, float y, float width, float height) {
		bufferType = DRAW_RECTANGLE;

		if (buffering) {
			bufferLinesRect(x, y, width, height);
		} else {
			begin();
			bufferLinesRect(x, y, width, height);
			end();
		}
	}

	@Override
	public void drawString (float x, float y, char ch) {
		assert (font != null);
		assert (fontTexture != null);

		bufferType = DRAW_STRING;
		// origin is where newlines return to, while dstFontRect.x/y move as the pen.
		origin.set(x, y);

		dstFontRect.x = x;
		dstFontRect.y = y;

		if (buffering) {
			bufferChar(ch);
		} else {
			begin();
			bufferChar(ch);
			end();
		}
	}

	@Override
	public void drawString (float x, float y, char[] data) {
		assert (data != null);
		assert (font != null);
		assert (fontTexture != null);

		bufferType = DRAW_STRING;
		origin.set(x, y);

		dstFontRect.x = x;
		dstFontRect.y = y;

		if (buffering) {
			bufferString(data, 0, data.length);
		} else {
			begin();
			bufferString(data, 0, data.length);
			end();
		}
	}

	@Override
	public void drawString (float x, float y, char[] data, int offset, int count) {
		assert (data != null);
		assert (font != null);
		assert (fontTexture != null);

		bufferType = DRAW_STRING;
		origin.set(x, y);

		dstFontRect.x = x;
		dstFontRect.y = y;

		if (buffering) {
			bufferString(data, offset, count);
		} else {
			begin();
			bufferString(data, offset, count);
			end();
		}
	}

	@Override
	public void drawString (float x, float y, String s) {
		assert (s != null);
		assert (font != null);
		assert (fontTexture != null);

		bufferType = DRAW_STRING;
		origin.set(x, y);

		dstFontRect.x = x;
		dstFontRect.y = y;

		if (buffering) {
			bufferString(s);
		} else {
			begin();
			bufferString(s);
			end();
		}
	}

	private void drawTex (int textureId, int mode) {
		// Same calculation with 4 floats per vertex: one quad is 6 × 4 × 4 = 96 bytes, giving 6
		// vertices.
		drawTex(textureId, mode, 0, bufferSize / 4 / NUM_FLOATS_TEX);
	}

	private void drawTex (int textureId, int mode, int first, int numVertices) {
		texShader.enable();

		// check if this is really needed or if we just can bind the uniforms once, when creating the shader or when setting a new projection matrix
		texShader.setUniformMatrix4f("ProjectionMatrix", projectionMatrix);
		texShader.setUniformMatrix4f("ModelViewMatrix", modelViewMatrix);
		texShader.setUniform4f("ColorMod", color[0], color[1], color[2], color[3]);

		GL.glBindTexture(GL.GL_TEXTURE_2D, textureId);
		GL.glActiveTexture(GL.GL_TEXTURE0);

		GL.glBindVertexArray(texVao);

		// enable all vertex attributes we need
		GL.glEnableVertexAttribArray(0);
		GL.glEnableVertexAttribArray(1);
		{
			GL.glDrawArrays(mode, first, numVertices);
		}
		// disable all vertex attributes we needed
		GL.glDisableVertexAttribArray(1);
		GL.glDisableVertexAttribArray(0);
		
		GL.glBindVertexArray(0);
		GL.glBindTexture(GL.GL_TEXTURE_2D, 0);

		texShader.disable();
	}

	@Override
	public void drawTexture (Texture texture, float x, float y) {
		bufferType = DRAW_TEXTURE;

		if (buffering) {
			bufferTexture(texture, 0, 0, texture.width, texture.height, x, y, texture.width, texture.height);
		} else {
			begin();
			bufferTexture(texture, 0, 0, texture.width, texture.height, x, y, texture.width, texture.height);
			end();
		}
	}

	@Override
	public void drawTexture (Texture texture, int srcX, int srcY, int srcW, int srcH, float dstX, float dstY, float dstW, float dstH) {
		bufferType = DRAW_TEXTURE;

		if (buffering) {
			bufferTexture(texture, srcX, srcY, srcW, srcH, dstX, dstY, dstW, dstH);
		} else {
			begin();
			bufferTexture(texture, srcX, srcY, srcW, srcH, dstX, dstY, dstW, dstH);
			end();
		}
	}

	@Override
	public void enable (int state) {
		switch (state) {
			case BLEND :
				GL.glEnable(GL.GL_BLEND);
				GL.glBlendFunc(GL.GL_SRC_ALPHA, GL.GL_ONE_MINUS_SRC_ALPHA);
				blend = true;
				break;
		}
	}

	@Override
	public void end() {
		// Every end() needs a preceding begin(). The draw methods call begin() themselves when no
		// batch is open.
		assert (buffering);

		// pass vertices to OpenGL
		bb.flip();
		// Taken after flip(); this is the basis of the vertex counts in drawPrim and drawTex.
		bufferSize = bb.limit();
		GL.glBindBuffer(GL.GL_ARRAY_BUFFER, vbo);
		// GL_DYNAMIC_DRAW because the contents are replaced on every end().
		GL.glBufferData(GL.GL_ARRAY_BUFFER, bb.data(), GL.GL_DYNAMIC_DRAW);
		GL.glBindBuffer(GL.GL_ARRAY_BUFFER, 0);

		// issue the correct draw command, depending on what
		// we want to draw.
		switch (bufferType) {
			case DRAW_POINT :
				drawPrim(GL.GL_POINTS);
				break;

			case DRAW_LINE :
				drawPrim(GL.GL_LINES);
				break;

			case DRAW_RECTANGLE :
				drawPrim(GL.GL_LINES);
				break;

			case DRAW_TEXTURE :
				// RGBA textures are drawn with alpha blending even if the caller has not enabled
				// it. Blending is switched off again only when enable(BLEND) is not in effect, so
				// the caller's setting survives.
				if (tex.format == GL.GL_RGBA) {
					GL.glEnable(GL.GL_BLEND);
					GL.glBlendFunc(GL.GL_SRC_ALPHA, GL.GL_ONE_MINUS_SRC_ALPHA);

					drawTex(tex.id, GL.GL_TRIANGLES);

					if (!blend) {
						GL.glDisable(GL.GL_BLEND);
					}
				} else {
					drawTex(tex.id, GL.GL_TRIANGLES);
				}
				break;

			case DRAW_STRING :

				// Same blending rule as for textures, applied to the font texture.
				if (fontTexture.format == GL.GL_RGBA) {
					GL.glEnable(GL.GL_BLEND);
					GL.glBlendFunc(GL.GL_SRC_ALPHA, GL.GL_ONE_MINUS_SRC_ALPHA);

					drawTex(fontTexture.id, GL.GL_TRIANGLES);

					if (!blend) {
						GL.glDisable(GL.GL_BLEND);
					}
				} else {
					drawTex(fontTexture.id, GL.GL_TRIANGLES);
				}
				
				break;
				
			case FILL_RECTANGLE :
				drawPrim(GL.GL_TRIANGLES);
				break;
				
			case FILL_TRIANGLE :
				drawPrim(GL.GL_TRIANGLES);
				break;
				
			case DRAW_POLYGON :
				drawPrim(GL.GL_LINES);
				break;
		}

		// Reset so the next batch starts without a type.
		bufferType = 0;
		buffering = false;
	}


	@Override
	public void fillRect (float x, float y, float width, float height) {
		bufferType = FILL_RECTANGLE;

		if (buffering) {
			bufferTrianglesRect(x, y, width, height);
		} else {
			begin();
			bufferTrianglesRect(x, y, width, height);
			end();
		}
	}
	
	public Font getFont () {
		return font;
	}

	
	@Override
	public void loadIdentity () {
		modelViewMatrix.identity();
	}

	@Override
	public void loadProjectionMatrix (Matrix4f matrix) {
		// Copies the values, so later changes to the argument do not affect the renderer.
		projectionMatrix.set(matrix);
	}


	@Override
	public void popMatrix () {
		// Update current matrix so that it is equal to the last matrix that was stored
		modelViewMatrix.set(matrixStack[matrixStackPtr]);

		// Decrement stack pointer so that the current matrix is on top again
		matrixStackPtr--;
	}

	@Override
	public void pushMatrix () {
		// More than 25 nested pushes overrun the array. Each slot's matrix is allocated on first
		// use and reused afterwards.
		matrixStackPtr++;

		// Backup the current matrix to the stack
		if (matrixStack[matrixStackPtr] == null) {
			matrixStack[matrixStackPtr] = new Matrix4f(modelViewMatrix);
		} else {
			matrixStack[matrixStackPtr].set(modelViewMatrix);
		}
	}


	@Override
	public void rotatef (float angle, float x, float y, float z) {
	    v.x = x;
	    v.y = y;
	    v.z = z;		
	    modelViewMatrix.rotate(angle, v);
	}

	@Override
	public void scalef (float x, float y, float z) {
		v.x = x;
		v.y = y;
		v.z = z;
		modelViewMatrix.scale(v);
	}

	@Override
	public void setColor (float red, float green, float blue, float alpha) {
		color[0] = red;
		color[1] = green;
		color[2] = blue;
		color[3] = alpha;
	}

	@Override
	public void setColor (float[] rgba) {
		// Needs at least four entries; the values are copied.
		color[0] = rgba[0];
		color[1] = rgba[1];
		color[2] = rgba[2];
		color[3] = rgba[3];
	}

	public void setFont (Font font) {
		this.font = font;

		// create a texture for the font if we still haven't done this before
		if (!fontTextures.containsKey(font.id)) {
			Texture texture = TextureFactory.createTexture(font.image);
			assert (texture != null);

			fontTextures.put(font.id, texture);
		}

		// get the texture to be used for this font from the font textures hashmap
		fontTexture = fontTextures.get(font.id);

		// Resets the on-screen glyph size to the font's native size, so setFontSize must be called
		// after setFont to scale.
		srcFontRect.width = font.charWidth;
		srcFontRect.height = font.charHeight;
		dstFontRect.width = font.charWidth;
		dstFontRect.height = font.charHeight;
	}

	/**
	 * Scales glyphs on screen only; the source region stays charWidth x charHeight.
	 */
	public void setFontSize (int width, int height) {
		dstFontRect.width = width;
		dstFontRect.height = height;
	}

	@Override
	public void translatef (float x, float y, float z) {
		v.x = x;
		v.y = y;
		v.z = z;
		modelViewMatrix.translate(v);
	}

	@Override
	public void setRenderTarget (Texture texture) {
		if (texture == null) {
			// bind the default framebuffer
			GL30.glBindFramebuffer(GL30.GL_FRAMEBUFFER, 0);
			fboBound = false;
		} else {
			// create the frame buffer object if this hasn't been done before
			if (fbo == -1) {
				fbo = GL30.glGenFramebuffers();
			}
		
			// bind the framebuffer, but only when not already bound
			if (!fboBound) {
				GL30.glBindFramebuffer(GL30.GL_FRAMEBUFFER, fbo);
				fboBound = true;
			}

			// attach the texture to color attachment
			GL30.glFramebufferTexture2D(GL30.GL_FRAMEBUFFER, GL30.GL_COLOR_ATTACHMENT0, GL.GL_TEXTURE_2D, texture.id, 0);
		}
	}
	
	@Override
	public void fillPolygon (float x1, float y1, float x2, float y2, float x3, float y3) {
		bufferType = FILL_TRIANGLE;

		if (buffering) {
			bufferTriangle(x1, y1, x2, y2, x3, y3);
		} else {
			begin();
			bufferTriangle(x1, y1, x2, y2, x3, y3);
			end();
		}
	}
	
	public void drawPolygon (float[] px, float[] py, int len) {
		bufferType = DRAW_POLYGON;

		if (buffering) {
			// Emits one GL_LINES pair per consecutive pair of points, and the last point is not
			// joined to the first. A len below 2 buffers nothing. px and py need at least len
			// entries.
			for (int i = 0; i < len - 1; i++) {
				bufferPoint(px[i], py[i]);
				bufferPoint(px[i+1], py[i+1]);
			}
		} else {
			begin();
			for (int i = 0; i < len - 1; i++) {
				bufferPoint(px[i], py[i]);
				bufferPoint(px[i+1], py[i+1]);
			}

			end();
		}
	}

	public void setViewport (int x, int y, int width, int height) {
		GL.glViewport(x, y, width, height);
	}

	public void setOrthoProjection (int width, int height) {
		float left = 0;
		float right = width;
		float top = 0;
		float bottom = height;
		// Top is 0 and bottom is height, so y grows downward from the top left. This replaces the
		// matrix object, unlike loadProjectionMatrix, which copies into it.
		projectionMatrix = Math3D.createOrtho2DProjectionMatrix(left, right, bottom, top);
	}
}
