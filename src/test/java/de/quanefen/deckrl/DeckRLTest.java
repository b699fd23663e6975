/*
 * Runs the DeckRL game end to end through GameRun, which opens the real window, calls each test's
 * steps from inside draw at frame 16 and rethrows any failure once the window closes. Most tests
 * start from GameRun.arrange: a blank 15 by 15 board with one gold card in the corner, new cards
 * dealt empty and a new player at (7, 7). They then click, press keys or draw, and check board
 * cards, player fields and game state. Config fields are static and shared by every run, so
 * resetConfig clears them after each test.
 */
package de.quanefen.deckrl;

import static org.junit.jupiter.api.Assertions.*;
import static org.lwjgl.glfw.GLFW.*;

import de.quanefen.opengl.Color;
import de.quanefen.opengl.LWJGL3;
import de.quanefen.opengl.Texture;
import de.quanefen.opengl.TextureFactory;
import de.quanefen.opengl.event.MouseEvent;
import de.quanefen.opengl.geom.Rect2f;
import de.quanefen.opengl.image.Image;
import de.quanefen.opengl.math.Math3D;
import de.quanefen.opengl.renderer.GLDraw2D;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.joml.Vector4f;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Nested;
import org.junit.jupiter.api.Test;
import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;

class DeckRLTest {
	/**
	 * Across these tests, LEFT steps onto a card and RIGHT casts magic on it.
	 */
	static final int LEFT = MouseEvent.BUTTON_LEFT, RIGHT = MouseEvent.BUTTON_RIGHT;

	@AfterEach
	void resetConfig() {
		// Config is static, so without this reset a seed or debug mode set by one test would carry
		// into the next GameRun.
		Config.seed = 0;
		Config.debugMode = false;
	}

	/**
	 * Writes every card's id and enemy stats into one string, column by column, so two boards can
	 * be compared with a single assertEquals.
	 */
	static String snapshot(Board board) {
		StringBuilder sb = new StringBuilder();
		for (Card[] column : board.cards)
			for (Card card : column)
				sb.append(card.id).append(card.enemyLevel).append(card.enemyHP).append(card.enemyAttack).append(card.enemyDefense).append(' ');
		return sb.toString();
	}

	// arrange, let setup change the player, lay card right of the player and step on it
	static Player stepOn(GameRun app, Card card, Consumer<Player> setup) {
		// arrange puts the player at (7, 7), so (8, 7) is the right-hand neighbour; cards are
		// indexed [x][y] like click.
		Player player = app.arrange();
		setup.accept(player);
		app.game.board.cards[8][7] = card;
		app.click(LEFT, 8, 7);
		// Checks that the card was consumed by the move, so the caller's check on the player
		// measures a step that really happened.
		assertEquals(8, app.game.player.x, card.id + " blocked the move");
		assertEquals(Card.ID.Empty, app.game.board.cards[8][7].id);
		// Each call starts from a fresh arrange, so stats never build up from one stepOn to the
		// next.
		return player;
	}

	@Nested
	class Start {
		@Test
		void seedGivesTheSameNewGame() {
			// main parses the options and runs the game; close its window once it draws
			Thread mainThread = Thread.currentThread();
			// DeckRL.main blocks in the game loop on this thread, so a second thread polls its
			// stack until a DeckRL.draw frame shows up and then asks GLFW to close the window,
			// letting main return.
			Thread closer = new Thread(() -> {
				while (Arrays.stream(mainThread.getStackTrace()).noneMatch(f -> f.getClassName().equals(DeckRL.class.getName()) && f.getMethodName().equals("draw")))
					Thread.onSpinWait();
				glfwSetWindowShouldClose(LWJGL3.getWindow(), true);
			});
			// As a daemon the spinning thread cannot keep the JVM alive if main fails before it
			// draws.
			closer.setDaemon(true);
			closer.start();
			DeckRL.main(new String[] { "-s", "3", "-d" });
			assertEquals(3, Config.seed);
			assertTrue(Config.debugMode);

			// Seed 3 is still set by main, so two runs must deal the same board; seed 4 must deal
			// a different one.
			Game game = GameRun.run(app -> {}).game;
			assertEquals(snapshot(game.board), snapshot(GameRun.run(app -> {}).game.board));
			Config.seed = 4;
			assertNotEquals(snapshot(game.board), snapshot(GameRun.run(app -> {}).game.board));

			// A new game has a 15 by 15 board, the player on an empty centre card and level 0
			// needing one gold and one key.
			assertEquals(15, game.board.cards.length);
			assertEquals(15, game.board.cards[0].length);
			assertEquals(7, game.player.x);
			assertEquals(7, game.player.y);
			assertEquals(Card.ID.Empty, game.board.cards[7][7].id);
			assertEquals(0, game.level);
			assertEquals(1, game.getRequiredGold());
			assertEquals(1, game.getRequiredKeys());
		}
	}

	@Nested
	class Move {
		@Test
		void stepsOnANeighbourAndDealsTheCardLeft() {
			GameRun.run(app -> {
				app.arrange();
				// With all weight on the second entry, the card dealt into the square the player
				// leaves is a wood wall, as the last assert shows.
				app.game.board.setDistribution(new float[] { 0, 1, 0, 0, 0, 0, 0 });
				// (8, 8) is a diagonal neighbour, so diagonal steps count as moves.
				app.game.board.cards[8][8] = Card.UpgradeAttack;
				app.click(LEFT, 8, 8);
				assertEquals(8, app.game.player.x);
				assertEquals(8, app.game.player.y);
				assertEquals(2, app.game.player.attack);
				assertEquals(Card.ID.Empty, app.game.board.cards[8][8].id);
				assertEquals(Card.ID.WallWood, app.game.board.cards[7][7].id);
			});
		}

		@Test
		void eachCardChangesThePlayerAsMovePlayerSays() {
			GameRun.run(app -> {
				// A health potion heals only up to maxHP: 1 of 2 becomes 2, and 2 of 2 stays 2;
				// the magic potion is capped the same way.
				assertEquals(2, stepOn(app, Card.PotionHealth, p -> { p.HP = 1; p.maxHP = 2; }).HP);
				assertEquals(2, stepOn(app, Card.PotionHealth, p -> { p.HP = 2; p.maxHP = 2; }).HP);
				assertEquals(1, stepOn(app, Card.PotionMagic, p -> { p.MP = 1; p.maxMP = 1; }).MP);
				assertEquals(1, stepOn(app, Card.Spikes, p -> p.HP = 2).HP);
				assertEquals(2, stepOn(app, Card.UpgradeHealth, p -> {}).maxHP);
				assertEquals(2, stepOn(app, Card.UpgradeMagic, p -> {}).maxMP);
				assertEquals(2, stepOn(app, Card.UpgradeDefense, p -> {}).defense);
				assertEquals(1, stepOn(app, Card.Key, p -> {}).key);
				assertEquals(1, stepOn(app, Card.Gold, p -> {}).gold);
				// A chest at level 0 gives 10 gold; at level 15 it gives 30.
				assertEquals(10, stepOn(app, Card.Chest, p -> {}).gold);
				app.game.level = 15; // a chest gives at least the required gold
				assertEquals(30, stepOn(app, Card.Chest, p -> {}).gold);
			});
		}

		@Test
		void wallsFarCardsOwnCardAndPressesChangeNothing() {
			GameRun.run(app -> {
				Player player = app.arrange();
				Card[][] cards = app.game.board.cards;
				// The wall blocks, (9, 7) is two squares away and (7, 7) is the player's own
				// square, so none of these clicks may move the player or take gold.
				cards[8][7] = Card.WallWood;
				cards[9][7] = Card.Gold;
				app.click(LEFT, 8, 7);
				app.click(LEFT, 9, 7);
				app.click(LEFT, 7, 7);
				cards[6][7] = Card.Gold;
				// A press with no release is not a click, so the gold at (6, 7) stays.
				app.mouse(LEFT, 6, 7, true);
				// assertSame shows that no click replaced the player.
				assertSame(player, app.game.player);
				assertEquals(7, player.x);
				assertEquals(7, player.y);
				assertEquals(0, player.gold);
				assertEquals(Card.ID.WallWood, cards[8][7].id);
				assertEquals(Card.ID.Gold, cards[9][7].id);
				assertEquals(Card.ID.Empty, cards[7][7].id);
				assertEquals(Card.ID.Gold, cards[6][7].id);
			});
		}
	}

	static Card enemy(int level, int hp, int attack, int defense) {
		// A new Card per call, so stats set here belong to this card alone.
		Card enemy = new Card();
		enemy.id = Card.ID.Enemy;
		enemy.enemyLevel = level;
		enemy.enemyHP = hp;
		enemy.enemyAttack = attack;
		enemy.enemyDefense = defense;
		return enemy;
	}

	@Nested
	class Fight {
		@Test
		void aStrongPlayerWinsAndLives() {
			GameRun.run(app -> {
				// Full HP and attack of 100 against a level 1 enemy with 1 HP, 1 attack and no
				// defense.
				Player player = stepOn(app, enemy(1, 1, 1, 0), p -> { p.HP = p.maxHP = 100; p.attack = 100; });
				assertTrue(player.HP > 0);
				assertFalse(app.game.gameOver);
				assertEquals("You defeated", app.game.renderer.charText);
			});
		}

		@Test
		void aWeakPlayerDies() {
			GameRun.run(app -> {
				// The default player against attack and defense of 50 loses; HP stops at 0 rather
				// than going negative.
				Player player = stepOn(app, enemy(9, 5, 50, 50), p -> {});
				assertEquals(0, player.HP);
				assertTrue(app.game.gameOver);
				assertEquals("Defeated by", app.game.renderer.charText);
			});
		}
	}

	@Nested
	class Magic {
		@Test
		void swapsAPotionForOneMagic() {
			GameRun.run(app -> {
				Player player = app.arrange();
				// (6, 6) is diagonal to the player; magic acts on it from a distance, so the
				// player stays on (7, 7).
				app.game.board.cards[6][6] = Card.PotionHealth;
				app.click(RIGHT, 6, 6);
				assertEquals(Card.ID.PotionMagic, app.game.board.cards[6][6].id);
				assertEquals(0, player.MP);
				assertEquals(7, player.x);
				assertEquals(7, player.y);
			});
		}

		@Test
		void weakensWallsAndEnemiesAndNeedsMagic() {
			GameRun.run(app -> {
				Player player = app.arrange();
				player.MP = 5;
				Card[][] cards = app.game.board.cards;
				cards[6][7] = Card.PotionMagic;
				cards[6][6] = Card.WallStone;
				cards[7][6] = Card.WallWood;
				cards[8][6] = enemy(2, 2, 2, 2);
				cards[8][7] = enemy(0, 1, 1, 1);
				cards[8][8] = Card.Gold;
				// Four targets change, one MP each, so MP falls from 5 to 1: the magic potion
				// turns to health, stone to wood, wood to spikes, and the level 2 enemy drops to
				// level 1.
				int[][] targets = { { 6, 7 }, { 6, 6 }, { 7, 6 }, { 8, 6 }, { 8, 7 }, { 8, 8 } };
				for (int[] t : targets)
					app.click(RIGHT, t[0], t[1]);
				assertEquals(Card.ID.PotionHealth, cards[6][7].id);
				assertEquals(Card.ID.WallWood, cards[6][6].id);
				assertEquals(Card.ID.Spikes, cards[7][6].id);
				assertEquals(Card.ID.Enemy, cards[8][6].id);
				assertEquals(1, cards[8][6].enemyLevel);
				assertEquals(0, cards[8][7].enemyLevel);
				assertEquals(Card.ID.Gold, cards[8][8].id);
				assertEquals(1, player.MP); // the level 0 enemy and the gold cost nothing

				// At zero MP the same right click must leave the health potion as it is.
				player.MP = 0;
				app.click(RIGHT, 6, 7);
				assertEquals(Card.ID.PotionHealth, cards[6][7].id);
			});
		}
	}

	@Nested
	class LevelFlow {
		@Test
		void theLastGoldDealsAChestThenTheGoldDealsDoorAndKeys() {
			GameRun.run(app -> {
				app.arrange();
				Board board = app.game.board;
				// Clearing the corner gold leaves (8, 7) as the only gold, so picking it up deals
				// a chest.
				board.cards[0][0] = Card.Empty;
				board.cards[8][7] = Card.Gold;
				app.click(LEFT, 8, 7);
				assertEquals(1, board.countCards(Card.ID.Chest));
				assertEquals(0, board.countCards(Card.ID.Door));

				// Takes one more step right, to (9, 7) when that square is empty and otherwise to
				// (9, 8); after it the board must hold one door and one key.
				int y = board.cards[9][7].id == Card.ID.Empty ? 7 : 8;
				app.click(LEFT, 9, y);
				assertEquals(1, board.countCards(Card.ID.Door));
				assertEquals(1, board.countCards(Card.ID.Key));
				// Card.Door is a static card whose requiredKeys the deal sets, here to 1 as for
				// level 0.
				assertEquals(1, Card.Door.requiredKeys);
			});
		}

		@Test
		void theDoorNeedsTheKeysToStartTheNextLevel() {
			GameRun.run(app -> {
				app.game.level = 4;
				Player player = app.arrange();
				Board board = app.game.board;
				// The arranged board stands in for level 4 and is marked as if door and key were
				// already dealt.
				board.doorAndKeySpawned = true;
				board.cards[8][7] = Card.Door;
				// Card.Door is shared across tests, so its key count is set here explicitly.
				Card.Door.requiredKeys = 1;
				player.gold = 3;
				// Without a key, stepping on the door and clicking the player's own square change
				// neither the level nor the door.
				app.click(LEFT, 8, 7);
				app.click(LEFT, 7, 7);
				assertEquals(4, app.game.level);
				assertEquals(Card.ID.Door, board.cards[8][7].id);

				// With one key the door opens level 5: the high score becomes the 3 gold carried,
				// gold resets to 0, a new board is dealt and the level needs 10 gold and 2 keys.
				player.key = 1;
				app.click(LEFT, 8, 7);
				assertEquals(5, app.game.level);
				assertEquals(3, app.game.highScore);
				assertNotSame(board, app.game.board);
				assertEquals(0, app.game.player.gold);
				assertEquals(10, app.game.getRequiredGold());
				assertEquals(2, app.game.getRequiredKeys());
				// Each set bit x of Map.data[1][y] must be a stone wall at (x, y) on the new
				// board.
				for (int y = 0; y < 15; y++)
					for (int x = 0; x < 15; x++)
						if ((Map.data[1][y] >> x & 1) == 1)
							assertEquals(Card.ID.WallStone, app.game.board.cards[x][y].id);
			});
		}
	}

	@Nested
	class GameOver {
		@Test
		void noLifeEndsTheGame() {
			GameRun.run(app -> {
				// Spikes took 2 HP to 1 above, so ending at 0 here shows a new player starts with
				// 1 HP.
				Player player = stepOn(app, Card.Spikes, p -> {});
				assertEquals(0, player.HP);
				assertTrue(app.game.gameOver);

				app.game.board.cards[9][7] = Card.Gold;
				// After game over, a click on a neighbour neither moves the player nor takes the
				// gold.
				app.click(LEFT, 9, 7);
				assertEquals(8, player.x);
				assertEquals(Card.ID.Gold, app.game.board.cards[9][7].id);

				List<String> texts = new ArrayList<>();
				// Records every string passed to drawString while still drawing it, so the test
				// can look for the game over banner.
				GLDraw2D canvas = new GLDraw2D() {
					@Override
					public void drawString(float x, float y, String s) {
						texts.add(s);
						super.drawString(x, y, s);
					}
				};
				canvas.checkCapacity(100000);
				// Uses the app's font, so text is drawn as in the real frame.
				canvas.setFont(app.gl.getFont());
				app.game.draw(canvas);
				assertTrue(texts.stream().anyMatch(s -> s.contains("~ GAME OVER ~")), texts.toString());
			});
		}
	}

	@Nested
	class Keys {
		@Test
		void f5StartsANewGame() {
			GameRun.run(app -> {
				Board board = app.game.board;
				app.game.level = 3;
				app.game.highScore = 50;
				app.game.gameOver = true;
				// key sends a press and then a release; F5 resets level, high score and game over
				// and deals a new board.
				app.key(GLFW_KEY_F5);
				assertEquals(0, app.game.level);
				assertEquals(0, app.game.highScore);
				assertFalse(app.game.gameOver);
				assertNotSame(board, app.game.board);
			});
		}

		@Test
		void debugKeysActOnlyInDebugMode() {
			GameRun.run(app -> {
				Board board = app.game.board;
				// With debug mode off, Tab, F6 and F7 must change nothing.
				app.key(GLFW_KEY_TAB);
				app.key(GLFW_KEY_F6);
				app.key(GLFW_KEY_F7);
				assertFalse(app.game.renderer.debugMode);
				assertSame(board, app.game.board);
				assertEquals(0, app.game.level);
			});
			// Set before the second run so that run starts in debug mode; resetConfig clears it
			// after the test.
			Config.debugMode = true;
			GameRun.run(app -> {
				Board board = app.game.board;
				// Moving the player off the centre shows that F6 deals a new board and puts the
				// player back at (7, 7) without changing the level.
				app.game.player.x = 8;
				app.key(GLFW_KEY_TAB);
				assertTrue(app.game.renderer.debugMode);
				app.key(GLFW_KEY_F6);
				assertNotSame(board, app.game.board);
				assertEquals(7, app.game.player.x);
				assertEquals(0, app.game.level);
				app.key(GLFW_KEY_F7);
				assertEquals(1, app.game.level);
			});
		}
	}

	@Nested
	class Drawing {
		// the colour in the back buffer at a point of the 640 x 480 screen, drawn at scale 2 in a 1280 x 960 window
		int[] pixel(float x, float y) {
			int[] rgb = new int[3];
			ByteBuffer bb = BufferUtils.createByteBuffer(4);
			// GL counts rows from the bottom, so y is flipped: screen y 110 is window y 220, read
			// at row 959 - 220 = 739.
			GL11.glReadPixels((int) (x * 2), 959 - (int) (y * 2), 1, 1, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, bb);
			for (int i = 0; i < 3; i++)
				rgb[i] = bb.get(i) & 0xFF;
			return rgb;
		}

		@Test
		void rectangleLineAndTextureLandInTheColourSet() {
			GameRun.run(app -> {
				GLDraw2D gl = app.gl;
				gl.setColor(Color.RED);
				// The fill covers x from 100 to 120, so 110 must be red and 125 the black
				// background.
				gl.fillRect(100, 100, 20, 20);
				gl.setColor(Color.GREEN);
				// Read at y 150.25 the line is green, and 1.75 units below at y 152 the pixel must
				// be black.
				gl.drawLine(100, 150.25f, 140, 150.25f);
				Image image = new Image(2, 2, Image.FORMAT_RGBA);
				// i % 2 and i / 2 walk the 2 by 2 image as (0,0), (1,0), (0,1), (1,1), all yellow.
				for (int i = 0; i < 4; i++)
					image.put(i % 2, i / 2, 255, 255, 0);
				Texture texture = TextureFactory.createTexture(image);
				gl.setColor(Color.CYAN); // yellow times cyan is green
				// The texture is 2 units wide at (200, 100), so (201, 101) is inside and (203,
				// 101) outside.
				gl.drawTexture(texture, 200, 100);

				assertArrayEquals(new int[] { 255, 0, 0 }, pixel(110, 110));
				assertArrayEquals(new int[] { 0, 0, 0 }, pixel(125, 110));
				assertArrayEquals(new int[] { 0, 255, 0 }, pixel(120, 150.25f));
				assertArrayEquals(new int[] { 0, 0, 0 }, pixel(120, 152));
				assertArrayEquals(new int[] { 0, 255, 0 }, pixel(201, 101));
				assertArrayEquals(new int[] { 0, 0, 0 }, pixel(203, 101));
			});
		}

		@Test
		void rectanglesThatCrossOrShareTheFarEdgesOverlapAndContain() {
			Rect2f rect = new Rect2f(0, 0, 10, 10);
			// Containment accepts an equal rectangle and one that ends right on the far edges (5 +
			// 5 = 10), but not one that passes them (5 + 6 = 11).
			assertTrue(rect.contains(new Rect2f(rect)));
			assertTrue(rect.contains(new Rect2f(5, 5, 5, 5)));
			assertFalse(rect.contains(new Rect2f(5, 5, 6, 5)));
			// A horizontal and a vertical bar that cross in the middle intersect, though neither
			// holds a corner of the other.
			assertTrue(new Rect2f(0, 4, 10, 2).intersects(new Rect2f(4, 0, 2, 10)));
			assertFalse(rect.intersects(new Rect2f(20, 0, 5, 5)));
		}

		@Test
		void rotationAlignmentAndUnprojectionTurnTheRightWay() {
			// A quarter turn must give y of 1 within 1e-5.
			Vector3f rotated = Math3D.rotateQuaternions(1, 0, 0, 0, 0, 1, (float) Math.PI / 2);
			assertEquals(1, rotated.y, 1e-5f, rotated.toString());
			// Aligning to the direction (0, 0, -1) with up (0, 1, 0) must keep the matrix's second
			// column pointing up.
			Matrix4f aligned = Math3D.createDirRotMatrix(new Vector3f(0, 0, -1), new Vector3f(0, 1, 0), null, null);
			assertEquals(1, aligned.getColumn(1, new Vector3f()).y, 1e-5f);

			Matrix4f proj = Math3D.createPerspectiveProjectionMatrix(60, 1, 1, 100);
			Matrix4f model = new Matrix4f().translate(0, 0, -5);
			// Projects (0.5, 0.25, 0) through proj times model into a 100 by 100 viewport;
			// unproject must give the same point back.
			Vector3f window = new Matrix4f(proj).mul(model).project(0.5f, 0.25f, 0, new int[] { 0, 0, 100, 100 }, new Vector3f());
			Vector4f world = Math3D.unproject(window.x, window.y, window.z, proj, model, new Vector4f(0, 0, 100, 100));
			// The unprojected vector is homogeneous, so dividing by w gives the point.
			world.div(world.w);
			assertEquals(0.5f, world.x, 1e-4f, world.toString());
			assertEquals(0.25f, world.y, 1e-4f, world.toString());
		}

		@Test
		void aCopiedMouseEventKeepsTheWheel() {
			MouseEvent event = new MouseEvent();
			// The copy constructor must carry the wheel delta over.
			event.dwheel = 1;
			assertEquals(1, new MouseEvent(event).dwheel);
		}
	}
}
