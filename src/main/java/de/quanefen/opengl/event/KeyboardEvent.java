/*
 * Plain mutable holder for one key event's fields; down starts false.
 */
package de.quanefen.opengl.event;

public class KeyboardEvent {

	public long window;

	public int key;

	public int scancode;

	public int action;

	public int mods;

	public boolean down = false;

}
