/*
 * Switches the cursor of the window from LWJGL3.getWindow between GLFW's disabled and normal
 * modes.
 */
package de.quanefen.opengl.event;

import de.quanefen.opengl.LWJGL3;

import org.lwjgl.glfw.GLFW;

public class Mouse {
	
	public static void setGrabbed(boolean grabbed) {
		GLFW.glfwSetInputMode(LWJGL3.getWindow(), GLFW.GLFW_CURSOR, grabbed ? GLFW.GLFW_CURSOR_DISABLED : GLFW.GLFW_CURSOR_NORMAL);
	}

}
