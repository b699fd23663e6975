/*
 * Paces a loop to a frame rate by keeping a running deadline in syncTimeNs, which init must seed
 * first. Each sync call adds one period of 1e9/fps nanoseconds and sleeps until that deadline; the
 * variants differ only in how they handle a deadline already passed.
 */
package de.quanefen.opengl;

public class Sync {
	private static long syncTimeNs;
	
	public static void init() {
		syncTimeNs = System.nanoTime();
	}
	
	private static void sleep(final long timeNS) {
		// Splits nanoseconds for Thread.sleep: 16666666 gives 16 ms plus 666666 ns.
		long time = timeNS / 1000000l;
		int nsec =  (int) (timeNS - (time * 1000000l));
		
		try {
			Thread.sleep(time, nsec);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	
	public static void sync(int fps) {
		long cycle = (1000 * 1000 * 1000) / fps;
		syncTimeNs += cycle;
		final long s = syncTimeNs - System.nanoTime();
		// Late calls skip the sleep, but the deadline still advances, so later calls sleep less
		// until the loop catches up.
		if (s <= 0) {
			return;
		}
		sleep(s);
	}

	public static void sync2(int fps) {
		long cycle = (1000 * 1000 * 1000) / fps;
		long nanoTime = System.nanoTime();
		
		syncTimeNs += cycle;
		long s = syncTimeNs - nanoTime;
		if (s <= 0) {
			// behind schedule: skip frames until the next sync point lies in the future
			while(s <= 0) {
				syncTimeNs += cycle;
				s = syncTimeNs - nanoTime;
			}
			
			return;
		}
		
		sleep(s);
	}

	public static void sync3(int fps) {
		long cycle = (1000 * 1000 * 1000) / fps;
		long nanoTime = System.nanoTime();
		long s = 0;
		while(s <= 0) {
			syncTimeNs += cycle;
			s = syncTimeNs - nanoTime;
		}

		sleep(s);
	}
}
