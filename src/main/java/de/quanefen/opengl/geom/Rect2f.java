/*
 * Axis-aligned float rectangle with origin (x, y), where bottom is y + height and right is x +
 * width. Point containment counts the left and top edges as inside and the right and bottom edges
 * as outside, and the rectangle tests build on that.
 */
package de.quanefen.opengl.geom;

import org.joml.Vector2f;

public class Rect2f {

	public float x;

	public float y;

	public float width;

	public float height;

	public Rect2f(float x, float y, float width, float height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public Rect2f(Rect2f rect2f) {
		this.x = rect2f.x;
		this.y = rect2f.y;
		this.width = rect2f.width;
		this.height = rect2f.height;
	}
	
	/**
	 * Corners in order origin, (x, bottom), (right, bottom), (right, y); for (0,0,2,3) that is
	 * (0,0), (0,3), (2,3), (2,0).
	 */
	public Vector2f[] getPoints() {
		Vector2f[] points = new Vector2f[4];
		points[0] = new Vector2f(x, y);
		points[1] = new Vector2f(x, y + height);
		points[2] = new Vector2f(x + width, y + height);
		points[3] = new Vector2f(x + width, y);
		
		return points;
	}
	
	public Vector2f getCenter() {
		return new Vector2f(x + width * .5f, y + height * .5f);
	}

	public float bottom() {
		return y + height;
	}

	public boolean contains(float x, float y) {
		if(this.x <= x && x < this.x + width && this.y <= y && y < this.y + height) {
			return true;
		}
		
		return false;
	}
	
	/**
	 * Needs the origin inside plus right and bottom not beyond this one's, so a non-empty
	 * rectangle contains an equal copy of itself.
	 */
	public boolean contains(Rect2f rect) {
		if(this.contains(rect.x, rect.y) && rect.right() <= this.right() && rect.bottom() <= this.bottom()) {
			return true;
		}
		
		return false;
	}

	public boolean equals(Rect2f rect) {
		return rect.x == this.x && rect.y == this.y && rect.width == this.width && rect.height == this.height;
	}

	/**
	 * Corner tests run before the overlap test, so rectangles that only share an edge can count:
	 * (1,0,1,1) contains the corner (1,0) of (0,0,1,1).
	 */
	public boolean intersects(Rect2f rect) {
		if(this.contains(rect.x, rect.y) || this.contains(rect.x + rect.width, rect.y) || this.contains(rect.x, rect.y + rect.height) || this.contains(rect.x + rect.width, rect.y + rect.height)) {
			return true;
		}
		if(rect.contains(this.x, this.y) || rect.contains(this.x + this.width, this.y) || rect.contains(this.x, this.y + this.height) || rect.contains(this.x + this.width, this.y + this.height)) {
			return true;
		}
		if(this.x < rect.right() && rect.x < this.right() && this.y < rect.bottom() && rect.y < this.bottom()) {
			return true;
		}

		return false;
	}

	public float left() {
		return x;
	}

	public float right() {
		return x + width;
	}

	public float top() {
		return y;
	}

	public void set(Rect2f rect) {
		this.x = rect.x;
		this.y = rect.y;
		this.width = rect.width;
		this.height = rect.height;
	}

	public void set(float x, float y, float width, float height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public String toString() {
		return "Rect2f[" + x + ", " + y + ", " + width + ", " + height + "]";
	}

}
