/*
 * Starts the game: main reads flags into Config and hands this object to the LWJGL3 runner. init
 * builds the renderer, font and Game; every other callback forwards to that Game, so none may run
 * before init.
 */
package de.quanefen.deckrl;

import de.quanefen.opengl.AppConfig;
import de.quanefen.opengl.FontFactory;
import de.quanefen.opengl.IApp;
import de.quanefen.opengl.LWJGL3;
import de.quanefen.opengl.event.KeyboardEvent;
import de.quanefen.opengl.event.MouseEvent;
import de.quanefen.opengl.renderer.GLDraw2D;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

public class DeckRL implements IApp {
	public int SCALE = 2;
	public int SCR_WIDTH = 640;
	public int SCR_HEIGHT = 480;
	/**
	 * Computed once at construction: 640 by 480 at scale 2 gives a 1280 by 960 window.
	 */
	public int WND_WIDTH = SCR_WIDTH * SCALE;
	public int WND_HEIGHT = SCR_HEIGHT * SCALE;
	
	public static void main (String[] args) {
		for (int i = 0; i < args.length; i++) {
			switch (args[i]) {
			case "-d": Config.debugMode = true; break;
			// For "-s 42" the seed becomes 42; the number is then visited again as an argument and
			// ignored.
			case "-s": if (i + 1 < args.length) Config.seed = Long.valueOf(args[i + 1]); break;
			default: break;
			}
		}
		LWJGL3.runApp(new DeckRL());
	}

	public Game game;
	public GLDraw2D gl;

	@Override
	public void draw() {
		game.draw(gl);
	}

	@Override
	public void drawFPS(int FPS) {}

	@Override
	public AppConfig getConfig() {
		return new AppConfig("DeckRL", WND_WIDTH, WND_HEIGHT);
	}

	@Override
	public void handleKeyboardEvent(KeyboardEvent event) {
		game.handleKeyboard(event);
	}

	@Override
	public void handleMouseEvent(MouseEvent event) {
		MouseEvent eventCopy = new MouseEvent(event);
		// Maps window pixels to the 640 by 480 drawing space, so a click at x 1000 reaches the
		// game as 500.
		eventCopy.x /= SCALE;
		eventCopy.y /= SCALE;
		game.handleMouse(eventCopy);
	}

	@Override
	public void handleResizeEvent(int width, int height) {}

	@Override
	public void init() {
		gl = new GLDraw2D();
		gl.checkCapacity(4000000);
		
		gl.setViewport(0, 0, WND_WIDTH, WND_HEIGHT);
		// The viewport spans the window while the projection uses the logical size, so drawing is
		// scaled up by SCALE.
		gl.setOrthoProjection(SCR_WIDTH, SCR_HEIGHT);
		
		try {
			gl.setFont(FontFactory.createFont(new File("res/SaikyoScript.font")));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		
		game = new Game();
	}
}
