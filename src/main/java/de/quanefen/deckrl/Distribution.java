package de.quanefen.deckrl;

// card distribution for board generation
public class Distribution {
	/**
	 * Order must match the switch in Board.generateCard. Weights must sum to 1 or randInt may
	 * throw.
	 */
	public static float[] Default = new float[] {
		0.05f, // Empty
		0.05f, // Wall
		0.3f, // Potion
		0.35f, // Enemy
		0.1f, // Gold
		0.1f, // Upgrade
		0.05f, // Spikes
	}; // sum: 1
	
	/**
	 * With these weights nearly every cell is empty.
	 */
	public static float[] OnlyGold = new float[] {
		0.99f, // Empty
		0.00f, // Wall
		0.00f, // Potion
		0.00f, // Enemy
		0.01f, // Gold
		0.00f, // Upgrade
		0.00f, // Spikes
	}; // sum: 1
	
	public static float[] NoPotions = new float[] {
		0.25f, // Empty
		0.05f, // Wall
		0.00f, // Potion
		0.45f, // Enemy
		0.10f, // Gold
		0.10f, // Upgrade
		0.05f, // Spikes
	}; // sum: 1
}
