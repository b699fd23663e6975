package de.quanefen.deckrl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.lwjgl.glfw.GLFW.glfwSetWindowShouldClose;

import de.quanefen.opengl.LWJGL3;
import de.quanefen.opengl.event.KeyboardEvent;
import de.quanefen.opengl.event.MouseEvent;

import java.util.Arrays;
import java.util.function.Consumer;

import org.lwjgl.opengl.GL11;

/**
 * Test helper: runs DeckRL in its window through LWJGL3.runApp, takes the test's steps once the
 * board is dealt, draws a few frames more and closes the window. Every frame must leave no GL error.
 */
class GameRun extends DeckRL {
	/**
	 * All weight is on the first kind, so every dealt card is empty.
	 */
	static final float[] ONLY_EMPTY = { 1, 0, 0, 0, 0, 0, 0 };

	private final Consumer<GameRun> steps;
	private int frame = 0;
	private Throwable failure;

	private GameRun(Consumer<GameRun> steps) {
		this.steps = steps;
	}

	static GameRun run(Consumer<GameRun> steps) {
		GameRun app = new GameRun(steps);
		LWJGL3.runApp(app);
		// draw catches every failure so the window can still close; it is rethrown once runApp
		// returns.
		if (app.failure instanceof Error) throw (Error) app.failure;
		if (app.failure != null) throw (RuntimeException) app.failure;
		return app;
	}

	@Override
	public void draw() {
		try {
			super.draw();
			// Every frame is checked, so a GL error is pinned to the frame that caused it.
			assertEquals(GL11.GL_NO_ERROR, GL11.glGetError(), "GL error in frame " + frame);
			// The steps run once, on frame 16, and frames 17 to 19 are drawn after them.
			if (++frame == 16) steps.accept(this);
		} catch (Throwable t) {
			failure = t;
			// Jumps to the last frame so the window closes now.
			frame = 20;
		}
		if (frame >= 20) glfwSetWindowShouldClose(LWJGL3.getWindow(), true);
	}

	// press and release a mouse button over the board card (x, y)
	void click(int button, int x, int y) {
		mouse(button, x, y, true);
		mouse(button, x, y, false);
	}

	// press or release a mouse button over the board card (x, y), in window pixels
	void mouse(int button, int x, int y, boolean down) {
		MouseEvent event = new MouseEvent();
		event.button = button;
		// Aims at the centre of the 32-pixel card, then scales to window pixels.
		event.x = (x * 32 + 16) * SCALE;
		event.y = (y * 32 + 16) * SCALE;
		event.down = down;
		handleMouseEvent(event);
	}

	void key(int key) {
		KeyboardEvent event = new KeyboardEvent();
		event.key = key;
		event.down = true;
		handleKeyboardEvent(event);
		event.down = false;
		handleKeyboardEvent(event);
	}

	// an empty board but for one gold card in a corner, new cards dealt empty, a new player in the centre
	Player arrange() {
		game.board = new Board(15, 15);
		for (Card[] column : game.board.cards)
			Arrays.fill(column, Card.Empty);
		// With this gold left on the board, a gold card stepped on is never the last one, so no
		// chest is dealt.
		game.board.cards[0][0] = Card.Gold;
		game.board.setDistribution(ONLY_EMPTY);
		game.player = new Player();
		game.player.x = 7;
		game.player.y = 7;
		return game.player;
	}
}
