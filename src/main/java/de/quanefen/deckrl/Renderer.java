/*
 * Draws the game from one texture atlas: cards and the player are 16-pixel sprites scaled to
 * 32-pixel cells placed at cell index times 32. The constructor loads the atlas into a static
 * field, so each new Renderer reloads and replaces it. drawTiles reveals the board one more row
 * per call through animIndex, which Game resets on each level and checks before drawing enemy
 * markers. Game and getTileRect write charImgRect and charText, and drawCharacter shows them as a
 * scaled portrait with a caption.
 */
package de.quanefen.deckrl;

import de.quanefen.opengl.Color;
import de.quanefen.opengl.Texture;
import de.quanefen.opengl.TextureFactory;
import de.quanefen.opengl.geom.Rect2f;
import de.quanefen.opengl.renderer.GLDraw2D;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

public class Renderer {
    public static Texture tex;
    public int animIndex = 0;
    public boolean debugMode = false;
    public Rect2f charImgRect = new Rect2f(0, 0, 0, 0);
    public String charText = "";
    private Rect2f srcRect = new Rect2f(0, 0, 0, 0);
    private Rect2f dstRect = new Rect2f(0, 0, 0, 0);

    public Renderer() {
        try {
            // An unreadable file is rethrown unchecked, so construction fails rather than leaving
            // tex unset.
            tex = TextureFactory.createTexture(new File("res/loveable_rogue.png"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void drawBoard(GLDraw2D canvas, Board board) {
        drawTiles(canvas, board);
    }

    public void drawCharacter(GLDraw2D canvas) {
        // The portrait is stretched into a fixed 128-pixel square with its caption 8 pixels above;
        // in debug configuration a magenta outline marks the box.
        float x = 496, y = 336;
        float width = 128, height = 128;

        if (charImgRect != null) {
            int sx = (int) charImgRect.x;
            int sy = (int) charImgRect.y;
            int sw = (int) charImgRect.width;
            int sh = (int) charImgRect.height;

            canvas.drawTexture(tex, sx, sy, sw, sh, x, y, width, height);
            canvas.drawString(x, y - 8, charText);
        }
        if (Config.debugMode) {
            canvas.setColor(Color.MAGENTA);
            canvas.drawRect(x, y, width, height);
        }
    }

    public void drawLabels(GLDraw2D canvas, Board board) {
        canvas.setColor(Color.WHITE);
        for (int y = 0; y < board.height; ++y) {
            for (int x = 0; x < board.width; ++x) {
                Card tile = board.cards[x][y];

                float tx = x * 32;
                float ty = y * 32;

                // Only enemies (their level) and upgrades (stat name and amount) get a label; all
                // other cards are left bare.
                switch (tile.id) {
                    case Enemy:
                        canvas.drawString(tx, ty, String.valueOf(tile.enemyLevel));
                        break;
                    case UpgradeAttack:
                        canvas.drawString(tx, ty, "ATK\n" + tile.modAttack);
                        break;
                    case UpgradeDefense:
                        canvas.drawString(tx, ty, "DEF\n" + tile.modDefense);
                        break;
                    case UpgradeHealth:
                        canvas.drawString(tx, ty, "HP\n" + tile.modHP);
                        break;
                    case UpgradeMagic:
                        canvas.drawString(tx, ty, "MP\n" + tile.modMP);
                        break;
                }
            }
        }
    }

    public void drawLevels(GLDraw2D canvas, Board board, Player player) {
        canvas.setColor(Color.WHITE);
        // Visits the eight cells around the player and skips the centre; null cards are passed
        // over.
        for (int y = 0; y < 3; ++y) {
            for (int x = 0; x < 3; ++x) {
                if (x == 1 && y == 1) continue;

                int vx = (player.x + x) - 1;
                int vy = (player.y + y) - 1;
                Card tile = board.getCard(vx, vy);
                if (tile != null && tile.id == Card.ID.Enemy) {
                    // Enemy level minus the player's estimate picks an 8-pixel marker drawn in the
                    // cell's top-left corner: positive uses atlas row 0, zero row 8, negative row
                    // 16. For example, an enemy of level 3 against an estimate of 2 gives 1, the
                    // first marker.
                    int level = tile.enemyLevel - player.getEstimatedLevel();

                    float tx = vx * 32;
                    float ty = vy * 32;

                    if (level > 0) {
                        canvas.drawTexture(tex,
                                200, 0, 8, 8,
                                tx, ty, 8, 8);
                    } else if (level == 0) {
                        canvas.drawTexture(tex,
                                200, 8, 8, 8,
                                tx, ty, 8, 8);
                    } else if (level < 0) {
                        canvas.drawTexture(tex,
                                200, 16, 8, 8,
                                tx, ty, 8, 8);
                    }
                }
            }
        }
    }

    public void drawPlayer(GLDraw2D canvas, Player player) {
        float x = getX(player.x);
        float y = getY(player.y);

        canvas.setColor(Color.WHITE);
        // A different sprite is drawn once HP is 0 or below; Game clamps HP to 0 on death.
        if (player.HP > 0) {
            canvas.drawTexture(tex,
                    96, 0, 16, 16, //16px
                    x, y, 32, 32); //32px
        } else {
            canvas.drawTexture(tex,
                    160, 16, 16, 16, //16px
                    x, y, 32, 32); //32px
        }
        if (debugMode) {
            // In debug mode the estimated level is drawn over the player's tile.
            int estimation = player.getEstimatedLevel();
            canvas.setColor(Color.WHITE);
            canvas.drawString(x, y, String.valueOf(estimation));
        }
    }

    public void drawTiles(GLDraw2D canvas, Board board) {
        canvas.setColor(Color.WHITE);
        canvas.begin();
        //draw tiles animation based
        int ah = Math.min(board.height, animIndex);
        for (int y = 0; y < ah; ++y) {
            for (int x = 0; x < board.width; ++x) {
                getTileRect(board.cards[x][y], srcRect);
                dstRect.set(x * 32, y * 32, 32, 32); //32px

                int sx = (int) srcRect.x;
                int sy = (int) srcRect.y;
                int sw = (int) srcRect.width;
                int sh = (int) srcRect.height;

                canvas.drawTexture(tex,
                        sx, sy, sw, sh,
                        dstRect.x, dstRect.y, dstRect.width, dstRect.height);
            }
        }
        canvas.end();
        // Growth stops at the board height, which Game.draw treats as the sign that the reveal is
        // done.
        if (animIndex < board.height)
            animIndex += 1;
    }

    /**
     * Writes the source rectangle of the tile's image in the texture into rect.
     *
     * @param tile card to look up
     * @param rect receives the source rectangle
     */
    public void getTileRect(Card tile, Rect2f rect) {
        // Coordinates are atlas pixels, each sprite 16 by 16; ids without a case fall back to the
        // Empty sprite.
        switch (tile.id) {
            case Empty:
                rect.set(0, 0, 16, 16);
                break;
            case Spikes:
                rect.set(80, 0, 16, 16);
                break;
            case Gold:
                rect.set(96, 16, 16, 16);
                break;
            case Chest:
                rect.set(128, 32, 16, 16);
                break;
            case PotionHealth:
                rect.set(144, 32, 16, 16);
                break;
            case PotionMagic:
                rect.set(160, 32, 16, 16);
                break;
            case WallWood:
                rect.set(0, 48, 16, 16);
                break;
            case WallStone:
                rect.set(16, 48, 16, 16);
                break;
            case WallSteel:
                rect.set(32, 48, 16, 16);
                break;
            case WallAdamant:
                rect.set(48, 48, 16, 16);
                break;
            case Door:
                rect.set(80, 32, 16, 16);
                break;
            case Key:
                rect.set(80, 48, 16, 16);
                break;
            case Enemy:
                // Levels 0 to 9 use consecutive sprites along row 96, e.g. level 3 at x 48; any
                // other level uses the sprite at x 160.
                if (0 <= tile.enemyLevel && tile.enemyLevel < 10)
                    rect.set(16 * tile.enemyLevel, 96, 16, 16);
                else
                    rect.set(160, 96, 16, 16);
                break;
            case UpgradeHealth:
                rect.set(144, 16, 16, 16);
                break;
            case UpgradeMagic:
                rect.set(144, 16, 16, 16);
                break;
            case UpgradeAttack:
                rect.set(112, 16, 16, 16);
                break;
            case UpgradeDefense:
                rect.set(128, 16, 16, 16);
                break;
            default:
                rect.set(0, 0, 16, 16);
                break;
        }
    }

    /**
     * Converts a cell index to its pixel position at 32 pixels per cell.
     */
    public float getX(int x) {
        return x * 32;
    }

    public float getY(int y) {
        return y * 32;
    }
}
