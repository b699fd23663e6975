/*
 * Runs an IApp in a GLFW window with an OpenGL 3.3 core context. runApp creates the hidden window
 * from the app's config, routes key, cursor, mouse-button and optional resize callbacks into
 * reused event objects handed to the app, centres and shows the window, and calls init once. It
 * then loops polling events, drawing, swapping buffers and pacing frames until the window is asked
 * to close, then frees the callbacks and shuts GLFW down.
 */
package de.quanefen.opengl;

import static org.lwjgl.glfw.Callbacks.glfwFreeCallbacks;
import static org.lwjgl.glfw.GLFW.*;
import static org.lwjgl.system.MemoryStack.stackPush;

import de.quanefen.opengl.event.KeyboardEvent;
import de.quanefen.opengl.event.MouseEvent;

import java.nio.IntBuffer;

import org.lwjgl.Version;
import org.lwjgl.glfw.GLFWCursorPosCallback;
import org.lwjgl.glfw.GLFWErrorCallback;
import org.lwjgl.glfw.GLFWKeyCallback;
import org.lwjgl.glfw.GLFWMouseButtonCallback;
import org.lwjgl.glfw.GLFWVidMode;
import org.lwjgl.glfw.GLFWWindowSizeCallback;
import org.lwjgl.system.MemoryStack;

public class LWJGL3
{

	/**
	 * Set when runApp creates the window; 0 before that.
	 */
	private static long window;

	public static long getWindow()
	{
		return window;
	}

	public static void runApp(IApp app)
	{
		AppConfig config = app.getConfig();

		GLFWErrorCallback.createPrint(System.err).set();

		if (!glfwInit())
			throw new IllegalStateException("Unable to initialize GLFW");

		glfwDefaultWindowHints();
		glfwWindowHint(GLFW_CONTEXT_VERSION_MAJOR, 3);
		glfwWindowHint(GLFW_CONTEXT_VERSION_MINOR, 3);
		glfwWindowHint(GLFW_OPENGL_PROFILE, GLFW_OPENGL_CORE_PROFILE);
		glfwWindowHint(GLFW_VISIBLE, GLFW_FALSE);
		glfwWindowHint(GLFW_DOUBLEBUFFER, GLFW_TRUE);
		glfwWindowHint(GLFW_RESIZABLE, config.resizable ? GLFW_TRUE : GLFW_FALSE);

		window = glfwCreateWindow(config.width, config.height, config.title, 0, 0);
		if (window == 0)
			throw new RuntimeException("Failed to create the GLFW window");

		if (config.grabMouse)
			glfwSetInputMode(window, GLFW_CURSOR, GLFW_CURSOR_DISABLED);

		// One instance of each event is reused for every callback, so a handler keeping the
		// reference sees its fields overwritten by the next event.
		MouseEvent mouseEvent = new MouseEvent();
		KeyboardEvent keyboardEvent = new KeyboardEvent();

		glfwSetKeyCallback(window, new GLFWKeyCallback()
		{
			@Override
			public void invoke(long window, int key, int scancode, int action, int mods)
			{
				// Auto-repeat is dropped, so handlers receive only press and release, and down is
				// true only for press.
				if (action == GLFW_REPEAT)
					return;

				keyboardEvent.window = window;
				keyboardEvent.key = key;
				keyboardEvent.scancode = scancode;
				keyboardEvent.action = action;
				keyboardEvent.mods = mods;
				keyboardEvent.down = action == GLFW_PRESS;
				app.handleKeyboardEvent(keyboardEvent);
			}
		});

		glfwSetCursorPosCallback(window, new GLFWCursorPosCallback()
		{
			public double lastX = Double.NaN;
			public double lastY = Double.NaN;

			@Override
			public void invoke(long win, double xpos, double ypos)
			{
				// the first position only initialises the reference point
				if (Double.isNaN(lastX) && Double.isNaN(lastY))
				{
					lastX = xpos;
					lastY = ypos;
					return;
				}
				mouseEvent.window = win;
				mouseEvent.button = MouseEvent.BUTTON_NONE;
				mouseEvent.action = -1;
				mouseEvent.mods = -1;
				mouseEvent.x = (float) xpos;
				mouseEvent.y = (float) ypos;
				// Deltas are relative to the previous callback, e.g. lastX 100 and xpos 103 give
				// dx 3.
				mouseEvent.dx = (float) (xpos - lastX);
				mouseEvent.dy = (float) (ypos - lastY);
				mouseEvent.down = false;
				lastX = xpos;
				lastY = ypos;
				app.handleMouseEvent(mouseEvent);
			}
		});

		glfwSetMouseButtonCallback(window, new GLFWMouseButtonCallback()
		{
			@Override
			public void invoke(long win, int button, int action, int mods)
			{
				// x and y are not set here, so they keep the last cursor position written to the
				// shared event.
				mouseEvent.window = win;
				mouseEvent.button = button;
				mouseEvent.action = action;
				mouseEvent.mods = mods;
				mouseEvent.dx = 0;
				mouseEvent.dy = 0;
				mouseEvent.down = action == GLFW_PRESS;
				app.handleMouseEvent(mouseEvent);
			}
		});

		if (config.resizable)
		{
			glfwSetWindowSizeCallback(window, new GLFWWindowSizeCallback()
			{
				@Override
				public void invoke(long window, int w, int h)
				{
					app.handleResizeEvent(w, h);
				}
			});
		}

		// center the window on the primary monitor
		try (MemoryStack stack = stackPush())
		{
			IntBuffer width = stack.mallocInt(1);
			IntBuffer height = stack.mallocInt(1);
			glfwGetWindowSize(window, width, height);
			GLFWVidMode vidmode = glfwGetVideoMode(glfwGetPrimaryMonitor());
			// e.g. a 1920-pixel-wide monitor and an 800-pixel window give x = 560.
			glfwSetWindowPos(window, (vidmode.width() - width.get(0)) / 2, (vidmode.height() - height.get(0)) / 2);
		}

		// The context must be current before createCapabilities loads the GL functions, and both
		// must precede app.init so it can issue GL calls; swap interval 1 waits for one vertical
		// refresh per swap.
		glfwMakeContextCurrent(window);
		glfwSwapInterval(1);
		glfwShowWindow(window);
		org.lwjgl.opengl.GL.createCapabilities();
		System.out.println("LWJGL " + Version.getVersion());

		app.init();

		FPS fps = new FPS();

		Sync.init();
		while (!glfwWindowShouldClose(window))
		{
			glfwPollEvents();

			app.draw();
			// fps holds the count from the last full second, so it reads 0 during the first
			// second.
			app.drawFPS(fps.fps);

			glfwSwapBuffers(window);

			fps.update();
			Sync.sync3(60);
		}

		glfwFreeCallbacks(window);
		glfwDestroyWindow(window);
		glfwTerminate();
		glfwSetErrorCallback(null).free();
	}

}
