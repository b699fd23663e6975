/*
 * Runs one game on a grid board: it owns the board, the player and the renderer, turns input into
 * moves and spells, and moves between levels. A mouse release on a cell next to the player reaches
 * movePlayer or useMagic. These change board cells and player stats, and set an image and caption
 * for the renderer's portrait. init rebuilds the board and a fresh player for the current level
 * and restarts the renderer's row reveal; nextLevel and reset first change the level and score,
 * then call init. draw reads the same shared state each frame.
 */
package de.quanefen.deckrl;

import static org.lwjgl.glfw.GLFW.*;

import de.quanefen.opengl.Color;
import de.quanefen.opengl.event.KeyboardEvent;
import de.quanefen.opengl.event.MouseEvent;
import de.quanefen.opengl.renderer.GLDraw2D;

import java.util.Random;

public class Game {
    /**
     * Length of the level cycle: required gold, required keys and the wall type are all computed
     * from level modulo this, so level 16 asks for the same as level 0.
     */
    private final int NUM_LEVEL = 16;

    public Board board;
    public Player player;
    public Renderer renderer = new Renderer();

    public boolean gameOver = false;
    public boolean nextLevel = false;

    public int highScore = 0;
    public int level = 0;

    /**
     * Ordered weakest to strongest; init indexes it by level band and nextWall steps one entry
     * down.
     */
    private Card[] wallHierarchy = {
            Card.WallWood,
            Card.WallStone,
            Card.WallSteel,
            Card.WallAdamant
    };

    /**
     * Reused by drawUI on every frame and cleared with setLength(0) before each rebuild.
     */
    private StringBuilder sb = new StringBuilder();

    public Game() {
        init();
    }

    /**
     * Left-pads with zeros to the given width, e.g. 42 with 6 digits gives 000042; a longer number
     * is appended whole, with no padding and no truncation.
     */
    private void appendNumberWithPadding(StringBuilder sb, int num, int digits) {
        String numStr = String.valueOf(num);
        int padding = digits - numStr.length();
        for (int i = padding; i > 0; --i)
            sb.append("0");
        sb.append(numStr);
    }

    /**
     * Draws in layering order after clearing a 640 by 480 area: board, player, enemy difficulty
     * markers once every board row is revealed, debug labels, the text panel, and the portrait
     * last so it sits on top.
     */
    public void draw(GLDraw2D canvas) {
        canvas.setColor(Color.BLACK);
        canvas.fillRect(0, 0, 640, 480);

        renderer.drawBoard(canvas, board);
        renderer.drawPlayer(canvas, player);
        if (Config.showLevelDiff && renderer.animIndex >= board.height)
            renderer.drawLevels(canvas, board, player);
        if (renderer.debugMode)
            renderer.drawLabels(canvas, board);

        drawUI(canvas);

        renderer.drawCharacter(canvas);
    }

    private void drawUI(GLDraw2D canvas) {
        // The panel starts at x 488, just right of the 15 columns of 32-pixel tiles, which end at
        // 480.
        final float startX = 488;
        final float startY = 8;

        sb.setLength(0);
        sb.append("~ SCORE ~\n\n ");
        appendNumberWithPadding(sb, highScore, 6);
        sb.append("\n\n~ PLAYER ~");
        sb.append("\n\nLife\n   ")
                .append(player.HP).append("/").append(player.maxHP)
                .append("\nMagic\n   ")
                .append(player.MP).append("/").append(player.maxMP)
                .append("\nAttack\n   ").append(player.attack)
                .append("\nDefense\n   ").append(player.defense)
                .append("\nGold\n   ").append(player.gold)
                .append("/").append(getRequiredGold())
                .append("\nKeys\n   ").append(player.key)
                .append("/").append(getRequiredKeys())
                .append("\n\nLevel ").append(level + 1);
        if (gameOver)
            sb.append("\n\n~ GAME OVER ~");

        canvas.setColor(Color.WHITE);
        canvas.drawString(startX, startY, sb.toString());
    }

    /**
     * Twice the level within the cycle, but at least 1: level 0 needs 1, level 5 needs 10, level
     * 16 wraps to 0 and needs 1 again.
     */
    public int getRequiredGold() {
        return Math.max((level % NUM_LEVEL) * 2, 1);
    }

    public int getRequiredKeys() {
        // One more key per band of Map.data.length levels; with four patterns, level 5 falls in
        // band 1 and needs 2 keys.
        return ((level % NUM_LEVEL) / Map.data.length) + 1;
    }

    public void handleKeyboard(KeyboardEvent e) {
        // Only key presses act and releases are ignored; F5 works always, the other keys only when
        // Config.debugMode is set.
        if (!e.down) return;

        switch (e.key) {
            case GLFW_KEY_F5: //RESET
                reset();
                break;
        }

        if (Config.debugMode) {
            switch (e.key) {
                case GLFW_KEY_TAB: //DEBUG
                    renderer.debugMode = !renderer.debugMode;
                    break;
                case GLFW_KEY_F6: //DEBUG
                    init(); //restart level
                    break;
                case GLFW_KEY_F7: //DEBUG
                    // Unlike F6, this goes through nextLevel, so the player's gold is added to the
                    // score.
                    nextLevel();
                    break;
            }
        }
    }

    public void handleMouse(MouseEvent e) {
        if (gameOver) return;

        //only react to mouse up
        if (e.down) return;
        assert !e.down;

        // Converts pixels to a cell index by the 32-pixel tile size; the adjacency check then
        // rejects clicks outside the board or away from the player.
        int x = (int) (e.x / 32);
        int y = (int) (e.y / 32);
        if (isAdjacentToPlayer(x, y)) {
            if (e.button == MouseEvent.BUTTON_LEFT)
                movePlayer(x, y);
            else if (e.button == MouseEvent.BUTTON_RIGHT)
                useMagic(x, y);
        }
    }

    public void init() {
        // Requires NUM_LEVEL to be a multiple of the pattern count, so the cycle is made of whole
        // bands of patterns.
        assert NUM_LEVEL % Map.data.length == 0;

        nextLevel = false;
        gameOver = false;

        //wall type depends on level
        Card cardWall = wallHierarchy[(level % NUM_LEVEL) / Map.data.length];

        //create board and scale with level
        board = new Board(15, 15);
        // Cards are generated first, then setPattern lays this level's pattern over them using the
        // chosen wall card.
        board.generateCards(Config.seed + level);
        board.setPattern(Map.data[level % Map.data.length], cardWall);

        //player position at level start
        player = new Player();
        // A new Player each level means stats, gold and keys start again from their defaults; only
        // highScore carries over, through nextLevel.
        player.x = board.cX;
        player.y = board.cY;

        //animate level generated map
        assert renderer != null;
        // animIndex 0 makes drawTiles reveal the new board row by row again, and the portrait
        // rectangle and caption are cleared.
        renderer.animIndex = 0;
        renderer.charImgRect.set(0, 0, 0, 0);
        renderer.charText = "";
    }

    /**
     * True for the eight surrounding cells inside the board; diagonals count, the player's own
     * cell does not.
     */
    private boolean isAdjacentToPlayer(int x, int y) {
        int dx = x - player.x;
        int dy = y - player.y;

        boolean withinBoard = 0 <= x && x < board.width
                && 0 <= y && y < board.height;
        boolean hasNeighbour = -1 <= dx && dx <= 1
                && -1 <= dy && dy <= 1;
        boolean isPlayerPosition = player.x == x && player.y == y;

        return withinBoard
                && hasNeighbour
                && !isPlayerPosition;
    }

    /**
     * Order matters: the cell being left is refilled, the target's effect applies, the player
     * moves, the target is cleared, and only then are death, spawns and level change checked. A
     * null or impassable target returns before anything changes.
     */
    public void movePlayer(int x, int y) {
        assert (player.x == x && player.y == y) == false;

        Card card = board.getCard(x, y);
        if (card == null || !card.passable) return;

        //replace card at current position, door remains
        Card current = board.getCard(player.x, player.y);
        // A door stays in place when the player steps off it, so it can be entered again later.
        if (current.id != Card.ID.Door) {
            board.newCard(player.x, player.y);
        }

        //apply tile action
        switch (card.id) {
            case Chest:
                player.gold += 10;
                // The chest guarantees at least the gold the level needs, e.g. 4 gold on a level
                // needing 20 ends at 20, not 14.
                if (player.gold < getRequiredGold())
                    player.gold = getRequiredGold();
                showCharacter("Chest", card);
                break;
            case Door:
                //check required keys
                nextLevel = player.key >= card.requiredKeys;
                break;
            case Gold:
                player.gold += card.gold;
                showCharacter("Gold", card);
                break;
            case Key:
                player.key += 1;
                showCharacter("Key", card);
                break;
            case PotionHealth:
                player.HP = Math.min(player.HP + card.modHP, player.maxHP);
                showCharacter("Potion", card);
                break;
            case PotionMagic:
                player.MP = Math.min(player.MP + card.modMP, player.maxMP);
                showCharacter("Potion", card);
                break;
            case Spikes:
                // Unlike the potions there is no clamp, so HP may fall to zero or below and end
                // the game further down.
                player.HP += card.modHP;
                showCharacter("Spikes", card);
                break;
            case UpgradeHealth:
                player.maxHP += card.modHP;
                showCharacter("Level", card);
                break;
            case UpgradeMagic:
                player.maxMP += card.modMP;
                showCharacter("Level", card);
                break;
            case UpgradeAttack:
                player.attack += card.modAttack;
                showCharacter("Level", card);
                break;
            case UpgradeDefense:
                player.defense += card.modDefense;
                showCharacter("Level", card);
                break;
            case Enemy:
                Random rnd = new Random();
                int enemyHP = card.enemyHP;

                // Each round both sides roll their stats in [0, n), so a stat of 1 always rolls 0;
                // damage is attack roll minus defense roll, floored at 0. Rounds repeat until one
                // side is at 0 or below.
                while (player.HP > 0 && enemyHP > 0) {
                    int playerAttack = randInt(rnd, player.attack);
                    int playerDefense = randInt(rnd, player.defense);
                    int enemyAttack = randInt(rnd, card.enemyAttack);
                    int enemyDamage = Math.max(playerAttack - randInt(rnd, card.enemyDefense), 0);
                    int playerDamage = Math.max(enemyAttack - playerDefense, 0);

                    // A round in which neither side is hurt gives one point of damage to a random
                    // side, so the fight always progresses; with every stat at 1, each round goes
                    // this way.
                    if (enemyDamage == 0 && playerDamage == 0) {
                        if (rnd.nextBoolean())
                            enemyDamage += 1;
                        else
                            playerDamage += 1;
                    }
                    enemyHP -= enemyDamage;
                    player.HP -= playerDamage;
                }
                // If both fall in the same round, the player survives with 1 HP and counts as the
                // winner below.
                if (player.HP <= 0 && enemyHP <= 0)
                    player.HP = 1; //tie

                // The two values are never equal here: the loop stops with one side at 0 or below,
                // and a double knock-out was already turned into 1 HP.
                if (player.HP > enemyHP) {
                    showCharacter("Killed", card);
                } else if (enemyHP > player.HP) {
                    showCharacter("GotKilled", card);
                }
                break;
            case WallAdamant:
            case WallSteel:
            case WallStone:
            case WallWood:
                assert false; //walls are not passable
                break;
        }

        //perform move step
        player.x = x;
        player.y = y;

        // The target becomes empty once its effect is applied, except a door, which stays; step
        // counts how often each cell was entered.
        if (board.getCard(x, y).id != Card.ID.Door)
            board.cards[x][y] = Card.Empty; //remove object from position (not door)
        board.step[x][y] += 1;

        //update current state
        if (player.HP <= 0) {
            player.HP = 0;
            gameOver = true;
            return;
        }

        // Spawns come in stages within a level: a chest once no gold cards remain, then the door
        // and keys once the player holds enough gold; each spawn ends the move early.
        if (!board.doorAndKeySpawned) {
            if (!board.chestSpawned
                    && board.countCards(Card.ID.Gold) <= 0) {
                board.spawnChest(player);
                return;
            } else if (player.gold >= getRequiredGold()) {
                board.spawnDoorAndKey(player, getRequiredKeys());
                return;
            }
        }

        if (nextLevel) {
            nextLevel();
        }
    }

    private void nextLevel() {
        nextLevel = false;
        // Capped at 999999 so it fits the six-digit score display.
        highScore = Math.min(highScore + player.gold, 999999); //gold adds to score
        level += 1;
        init();
    }

    /**
     * @param tile wall to find the next weaker wall for
     * @return next weaker wall in hierarchy, or null if none exists
     */
    private Card nextWall(Card tile) {
        // Returns the entry one below the matching wall: stone gives wood, wood gives null, and a
        // card not in the list also gives null.
        for (int i = 0; i < wallHierarchy.length; i++) {
            if (wallHierarchy[i].id == tile.id)
                return (i - 1) >= 0 ? wallHierarchy[i - 1] : null;
        }
        return null;
    }

    private int randInt(Random rnd, int n) {
        // Random.nextInt throws for a bound of 0 or less, so stats that are not positive roll 0.
        return n > 0 ? rnd.nextInt(n) : 0;
    }

    public void reset() {
        highScore = 0;
        level = 0;
        init();
    }

    /**
     * Sets the portrait image from the card, then picks a caption by event id; an unknown id trips
     * the assertion.
     */
    private void showCharacter(String id, Card card) {
        renderer.getTileRect(card, renderer.charImgRect);
        switch (id) {
            case "Chest":
                renderer.charText = "Gold Bonus";
                break;
            case "Gold":
                renderer.charText = "+1 Gold";
                break;
            case "Key":
                renderer.charText = "+1 Key";
                break;
            case "Level":
                if (card.modHP > 0)
                    renderer.charText = "+1 Max Life";
                else if (card.modMP > 0)
                    renderer.charText = "+1 Max Magic";
                else if (card.modAttack > 0)
                    renderer.charText = "+1 Attack";
                else if (card.modDefense > 0)
                    renderer.charText = "+1 Defense";
                break;
            case "Potion":
                if (card.id == Card.ID.PotionHealth)
                    renderer.charText = "+1 Life";
                else if (card.id == Card.ID.PotionMagic)
                    renderer.charText = "+1 Magic";
                break;
            case "Spikes":
                renderer.charText = "-1 Life";
                break;
            case "UseMagic":
                // Replaces the card image with the magic potion tile, so every spell shows the
                // same picture.
                renderer.getTileRect(Card.PotionMagic, renderer.charImgRect);
                renderer.charText = "-1 Magic";
                break;
            case "Killed":
                renderer.charText = "You defeated";
                break;
            case "GotKilled":
                renderer.charText = "Defeated by";
                break;
            default:
                assert false : "Unknown id: " + id;
                break;
        }
    }

    public void useMagic(int x, int y) {
        // Every spell costs one MP and needs at least one; cards without a spell effect cost
        // nothing.
        if (player.MP <= 0) return;

        Card card = board.getCard(x, y);
        if (card == null) return;

        switch (card.id) {
            case PotionHealth:
                board.cards[x][y] = Card.PotionMagic;
                player.MP -= 1;
                showCharacter("UseMagic", card);
                break;
            case PotionMagic:
                board.cards[x][y] = Card.PotionHealth;
                player.MP -= 1;
                showCharacter("UseMagic", card);
                break;
            case WallAdamant:
            case WallSteel:
            case WallStone:
            case WallWood:
                //weaken wall, the weakest wall turns into spikes
                Card nextWall = nextWall(board.cards[x][y]);
                // Each cast steps down one wall type, adamant to steel to stone to wood, and wood
                // turns into spikes.
                board.cards[x][y] = (nextWall != null) ? nextWall : Card.Spikes;
                player.MP -= 1;
                showCharacter("UseMagic", card);
                break;
            case Enemy:
                // A level-0 enemy cannot be weakened, and then no MP is spent.
                if (card.enemyLevel > 0) {
                    board.newEnemy(x, y, card.enemyLevel - 1);
                    player.MP -= 1;
                    showCharacter("UseMagic", card);
                }
                break;
        }
    }
}
