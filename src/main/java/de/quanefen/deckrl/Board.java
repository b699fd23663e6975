package de.quanefen.deckrl;

import de.quanefen.opengl.math.Math3D;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.joml.Vector2f;

/**
 * A two-dimensional array of Cards forming the game board.
 */
public class Board {
	/**
	 * Indexed [x][y]. Cells stay null until generateCards runs, so countCards only works after
	 * that.
	 */
	public Card[][] cards;
	/**
	 * Raises the level of an enemy generated on that cell by step/2. All zero unless set from
	 * outside.
	 */
	public int[][] step;
	
	public final int width;
	public final int height;
	public final int cX, cY;
	
	public boolean chestSpawned = false;
	public boolean doorAndKeySpawned = false;
	
	private Random rand;
	private float[] distribution;
	
	public Board(int width, int height) {
		// force odd width and height so that the board has a center card
		if (width % 2 == 0) width++;
		if (height % 2 == 0) height++;
		
		this.width = width;
		this.height = height;
		cX = width / 2;
		cY = height / 2;
		
		// Fixed seed until generateCards reseeds, so any card made before then is the same on
		// every run.
		rand = new Random(0L);
		distribution = Distribution.Default;
		
		cards = new Card[width][height];
		step = new int[width][height];
	}
	
	public int countCards(Card.ID id) {
		int counter = 0;
		for (int y = 0; y < height; y++)
			for (int x = 0; x < width; x++)
				if (cards[x][y].id == id) counter++;
		return counter;
	}
	
	public float distanceFromCenter(float x, float y) {
		Vector2f posT = new Vector2f(x, y);
		Vector2f posC = new Vector2f(cX, cY);
		return Math3D.distance(posT, posC);
	}
	
	public Card generateCard(int x, int y) {
		float distValue = distanceFromCenter(x, y);
		
		// generate random card type based on distribution
		int type = randInt(rand, distribution);
		Card.ID id = null;
		switch (type) {
		case 0: id = Card.ID.Empty; break;
		case 1: id = Card.ID.WallWood; break;
		case 2: id = rand.nextFloat() <= 0.5 ? Card.ID.PotionHealth : Card.ID.PotionMagic; break;
		case 3: id = Card.ID.Enemy; break;
		case 4: id = Card.ID.Gold; break;
		case 5:
			switch (rand.nextInt(4)) {
			case 0: id = Card.ID.UpgradeHealth; break;
			case 1: id = Card.ID.UpgradeMagic; break;
			case 2: id = Card.ID.UpgradeAttack; break;
			case 3: id = Card.ID.UpgradeDefense; break;
			} break;
		case 6: id = Card.ID.Spikes; break;
		default: assert false: "unhandled type " + type;
		}
		assert id != null;
		
		// create actual card based on type
		if (id == Card.ID.Enemy) {
			// Distance plus half the step plus -1..1. For example, distance 2.9 and step 3 give 2
			// + 1 + (-1..1), which is 2..4, floored at 0.
			int enemyLevel = (int)distValue + (step[x][y]/2) + (rand.nextInt(3) - 1);
			enemyLevel = Math.max(enemyLevel, 0);
			return newEnemy(enemyLevel);
		} else {
			return Card.getCard(id);
		}
	}
	
	// (re-)generate all cards on the board
	public void generateCards(long seed) {
		// The same seed rebuilds the same board while step and the distribution are unchanged. The
		// center is drawn too, so overwriting it later does not shift the other cells.
		rand = new Random(seed);
		for (int x = 0; x < width; x++) {
			for (int y = 0; y < height; y++) {
				cards[x][y] = generateCard(x, y);
			}
		}
		
		// place an empty card at the start
		cards[cX][cY] = Card.Empty;
	}
	
	public Card getCard(int x, int y) {
		boolean validX = 0 <= x && x < width;
		// Off-board coordinates give null rather than throwing.
		if (!validX) return null;
		boolean validY = 0 <= y && y < height;
		if (!validY) return null;
		
		return cards[x][y];
	}
	
	// replace a card on the board
	public void newCard(int x, int y) {
		// Draws from the shared generator, so every later draw on a seeded board shifts.
		cards[x][y] = generateCard(x, y);
	}
	
	public Card newEnemy(int enemyLevel) {
		Card enemy = new Card();
		enemy.id = Card.ID.Enemy;
		enemy.enemyLevel = enemyLevel;
		// nextInt(2) - 1 is -1 or 0, so each stat is level or level-1. HP and attack floor at 1,
		// MP and defense at 0, so level 0 gives HP 1 and MP 0.
		enemy.enemyHP = Math.max(enemyLevel + (rand.nextInt(2) - 1), 1);
		enemy.enemyMP = Math.max(enemyLevel + (rand.nextInt(2) - 1), 0);
		enemy.enemyAttack = Math.max(enemyLevel + (rand.nextInt(2) - 1), 1);
		enemy.enemyDefense = Math.max(enemyLevel + (rand.nextInt(2) - 1), 0);
		return enemy;
	}
	
	public void newEnemy(int x, int y, int enemyLevel) {
		cards[x][y] = newEnemy(enemyLevel);
	}

	private int randInt(Random rand, float[] distribution) {
		// Walks the cumulative weights. With Default, 0.2 falls between 0.1 and 0.4 and gives 2.
		// Throws if the weights sum below the drawn value.
		float chance = rand.nextFloat();
		float a = 0, b = 0;
		for (int i = 0; i < distribution.length; i++) {
			b += distribution[i];
			if (a <= chance && chance <= b) {
		    	return i;
		    }
		    a = b;
		}
		throw new RuntimeException();
	}
	
	public void setDistribution(float[] distribution) {
		// Stored by reference. Entries must follow the order of the switch in generateCard.
		this.distribution = distribution;
	}
	
	// place a single card type on all cards based on a binary bitmap, one int per row, bit x set means column x
	public void setPattern(int[] data, Card genCard) {
		for (int y = 0; y < height; y++) {
			int yPart = data[y];
			for (int x = 0; x < width; x++) {
				// Java masks int shift counts to 0..31, so columns from 32 on reuse low bits. data
				// needs at least height entries.
				int xPart = (yPart >> x);
				int one = xPart & 0x1; // filter lowest bit
				// Every set cell gets the same genCard instance.
				if (one == 1) cards[x][y] = genCard;
			}
		}
	}
	
	// spawn a chest on this board for a player at a random position other than the player's
	public void spawnChest(Player player) {
		// Unseeded, so placement differs between runs even with a fixed board seed.
		Random rand = new Random();
		int x, y;
		
		// keep on trying random coordinates until they differ from the player's position
		do {
			x = rand.nextInt(width);
			y = rand.nextInt(height);
		} while (player.x == x && player.y == y);
		
		cards[x][y] = Card.Chest;
		chestSpawned = true;
	}
	
	// spawn a door and as many keys as required to open the door, at random positions other than the player's
	public void spawnDoorAndKey(Player player, int requiredKeys) {
		int count = requiredKeys + 1; // first position will be the door
		int upperLimit = width * height;
		Random rand = new Random();
		List<Integer> positions = new ArrayList<Integer>(count);
		
		// keep on trying random positions until enough distinct ones are found
		while (positions.size() < count) {
			// Positions are row-major, y * width + x: with width 5, 13 is x 3, y 2. The loop only
			// ends if requiredKeys + 1 cells exist besides the player's.
			int pos = rand.nextInt(upperLimit);
			if (player.y * width + player.x != pos) { // skip the player's position
				if (!positions.contains(pos)) { // new random position not contained yet
					positions.add(pos); // add position
				}
			}
		}
		
		// place door and keys based on random positions
		for (int i = 0; i < positions.size(); i++) {
			int x = positions.get(i) % width;
			int y = positions.get(i) / width;
			if (i == 0) {
				cards[x][y] = Card.Door;
				cards[x][y].requiredKeys = requiredKeys;
			} else {
				cards[x][y] = Card.Key;
			}
		}
		doorAndKeySpawned = true;
	}
}
