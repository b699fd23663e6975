/*
 * Mutable, all-public holder for one mouse event: window handle, button, action and modifier
 * codes, position, movement and wheel deltas, plus pressed and consumed flags.
 */
package de.quanefen.opengl.event;

public class MouseEvent {
	
	public static final int BUTTON_NONE = -1;
	
	public static final int BUTTON_LEFT = 0;

	public static final int BUTTON_RIGHT = 1;

	public long window;
	
	public int button;
	
	public int action;
	
	public int mods;

	public float x;

	public float y;

	public float dx;

	public float dy;

	public float dwheel;

	public boolean down = false;

	public boolean consumed = false;
	

	public MouseEvent() {}

	/**
	 * Copies every field except consumed, so the copy starts unconsumed.
	 */
	public MouseEvent(MouseEvent event) {
		this.window = event.window;
		this.button = event.button;
		this.action = event.action;
		this.mods = event.mods;
		
		this.x = event.x;
		this.y = event.y;
		
		this.dx = event.dx;
		this.dy = event.dy;
		this.dwheel = event.dwheel;
		
		this.down = event.down;
		
	}
	
	@Deprecated
	public boolean down() { return this.down; }
	
}
