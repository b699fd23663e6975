/*
 * Defines board cards: shared constant cards built once per ID by newCard, a map that getCard uses
 * to find those constants by ID, and plain per-card fields that generation and game logic read and
 * write. Walls differ only by being impassable; potions, spikes, gold and upgrades each carry one
 * modifier of plus or minus one. Enemy cards are not constants here; each is built fresh so it can
 * carry its own stats.
 */
package de.quanefen.deckrl;

import java.util.HashMap;

public class Card {
	/**
	 * Each constant is one shared instance, so a field written through any board slot holding it
	 * changes every slot that refers to it.
	 */
	public static final Card Chest = newCard(ID.Chest);
	public static final Card Door = newCard(ID.Door);
	public static final Card Empty = newCard(ID.Empty);
	public static final Card Gold = newCard(ID.Gold);
	public static final Card Key = newCard(ID.Key);
	public static final Card PotionHealth = newCard(ID.PotionHealth);
	public static final Card PotionMagic = newCard(ID.PotionMagic);
	public static final Card Spikes = newCard(ID.Spikes);
	public static final Card UpgradeAttack = newCard(ID.UpgradeAttack);
	public static final Card UpgradeDefense = newCard(ID.UpgradeDefense);
	public static final Card UpgradeHealth = newCard(ID.UpgradeHealth);
	public static final Card UpgradeMagic = newCard(ID.UpgradeMagic);
	public static final Card WallWood = newCard(ID.WallWood);
	public static final Card WallStone = newCard(ID.WallStone);
	public static final Card WallSteel = newCard(ID.WallSteel);
	public static final Card WallAdamant = newCard(ID.WallAdamant);
	
	/**
	 * Filled only after all constants above exist, since static initializers run in textual order;
	 * Enemy and Chest have no entry.
	 */
	private static HashMap<Card.ID, Card> cardMap = new HashMap<Card.ID, Card>();
	static {
		cardMap.put(ID.Door, Card.Door);
		cardMap.put(ID.Empty, Card.Empty);
		cardMap.put(ID.Gold, Card.Gold);
		cardMap.put(ID.Key, Card.Key);
		cardMap.put(ID.PotionHealth, Card.PotionHealth);
		cardMap.put(ID.PotionMagic, Card.PotionMagic);
		cardMap.put(ID.Spikes, Card.Spikes);
		cardMap.put(ID.UpgradeAttack, Card.UpgradeAttack);
		cardMap.put(ID.UpgradeDefense, Card.UpgradeDefense);
		cardMap.put(ID.UpgradeHealth, Card.UpgradeHealth);
		cardMap.put(ID.UpgradeMagic, Card.UpgradeMagic);
		cardMap.put(ID.WallWood, Card.WallWood);
		cardMap.put(ID.WallStone, Card.WallStone);
		cardMap.put(ID.WallSteel, Card.WallSteel);
		cardMap.put(ID.WallAdamant, Card.WallAdamant);
	}
	
	public enum ID {
		Chest,
		Door,
		Empty,
		Enemy,
		Gold,
		Key,
		PotionHealth,
		PotionMagic,
		Spikes,
		UpgradeHealth,
		UpgradeMagic,
		UpgradeAttack,
		UpgradeDefense,
		WallWood,
		WallStone,
		WallSteel,
		WallAdamant,
	}
	
	public static Card getCard(ID id) {
		// Checked only when assertions are enabled; otherwise an ID without an entry makes the map
		// return null.
		assert cardMap.containsKey(id);
		return cardMap.get(id);
	}
	
	/**
	 * Runs during static initialization while cardMap is still null, so it must not touch the map;
	 * any field a case does not set keeps its default, passable with zero modifiers.
	 */
	private static Card newCard(Card.ID id) {
		Card card = new Card();
		card.id = id;
		switch (card.id) {
			case Chest: break;
			case Door: break;
			case Empty: break;
			case Gold: card.gold = 1; break;
			case Key: break;
			case PotionHealth: card.modHP = 1; break;
			case PotionMagic: card.modMP = 1; break;
			case Spikes: card.modHP = -1; break;
			case UpgradeAttack: card.modAttack = 1; break;
			case UpgradeDefense: card.modDefense = 1; break;
			case UpgradeHealth: card.modHP = 1; break;
			case UpgradeMagic: card.modMP = 1; break;
			case WallAdamant: card.passable = false; break;
			case WallSteel: card.passable = false; break;
			case WallStone: card.passable = false; break;
			case WallWood: card.passable = false; break;
			default:
				assert false: "cannot create card: " + card.id;
		}
		assert card.id != null;
		return card;
	}
	
	public ID id;
	
	// state
	public boolean passable = true;
	public int modHP = 0;
	public int modMP = 0;
	
	// additional data for enemies
	public int enemyLevel = 0;
	public int enemyHP = 0;
	public int enemyMP = 0;
	public int enemyAttack = 0;
	public int enemyDefense = 0;
	
	public int gold = 0;
	public int modAttack = 0;
	public int modDefense = 0;
	
	public int requiredKeys = 0;
}
