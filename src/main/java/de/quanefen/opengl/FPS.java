/*
 * Counts update calls and, each time a second of System.nanoTime has passed, publishes that count
 * in fps.
 */
package de.quanefen.opengl;

public class FPS
{

	private long time = System.nanoTime();

	private int fpsCounter = 0;

	public int fps = 0;

	public void update()
	{
		if (System.nanoTime() - time >= 1_000_000_000)
		{
			time += 1_000_000_000;
			this.fps = fpsCounter;
			this.fpsCounter = 0;
		}
		fpsCounter++;
	}

}
