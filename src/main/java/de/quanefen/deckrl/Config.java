/*
 * Global mutable settings; main sets seed and debugMode from the -s and -d flags.
 */
package de.quanefen.deckrl;

public class Config {
	public static long seed = 0;
	public static boolean debugMode = false;
	
	public static boolean showLevelDiff = true;
}
