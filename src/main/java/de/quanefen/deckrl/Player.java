/*
 * Holds the player's cell position and stats; getEstimatedLevel is the integer mean of maxHP,
 * attack and defense.
 */
package de.quanefen.deckrl;

public class Player {
    public int x, y;
    public int HP = 1, MP = 1, maxHP = 1, maxMP = 1;
    public int attack = 1, defense = 1;
    public int gold = 0;
    public int key = 0;

    public int getEstimatedLevel() {
        return (maxHP + attack + defense) / 3;
    }
}
