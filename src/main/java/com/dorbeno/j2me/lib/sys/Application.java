package com.dorbeno.j2me.lib.sys;

import java.util.Timer;

import calrarel.FakeDisplay;
import calrarel.FakeMIDlet;
import calrarel.CalraRel;

import unnamed.Font2;
import unnamed.GameView;

/** A class representing a base J2ME application. */
public abstract class Application extends FakeMIDlet implements Runnable {
	static {
		CalraRel.classLoaded("com.dorbeno.j2me.lib.sys.Application");
	}
	
	/** The instance of the application object. */
	public static Application instance = null;
	
	/** The application display. */
	public static FakeDisplay display = null;
	
	/** Whether or not the game is running. */
	public static boolean running = false;
	
	/** A flag for when the game is paused. */
	public static boolean paused = false;
	
	/** A flag for frame timing resetting. */
	public static boolean timingReset = false;
	
	/** A flag for when the game is to be terminated. */
	public static boolean exiting = false;
	
	/** The amount of free memory at startup. */
	private static long initialMemory = Runtime.getRuntime().freeMemory();
	
	/** The status code, set only once by setStatusColor(). */
	private static int statusCode = 0;
	
	/** The time of the last throttleFrame() call. */
	public static long lastFrameMillis = 0;
	
	/** The time of the previous tick. */
	private static long lastTickMillis = System.currentTimeMillis();
	
	/** The time elapsed since the last tick in milliseconds. */
	public static int elapsedMillis = 20;
	
	/** Timer that drives the ticks. */
	private Timer timer = new Timer();
	
	/** The scaled time. */
	public static int scaledElapsed = 0;
	
	/**
	 * Application constructor.
	 */
	public Application() {
		instance = this;
		display = FakeDisplay.getDisplay(this);
		logMemory();
	}
	
	public abstract void init();
	public abstract void update();
	public abstract void idle();
	public abstract void onPaused();
	public abstract void onShutdown();
	
	/**
	 * Logs the current memory usage to the console.
	 */
	public static void logMemory() {
		// Garbage is collected first so the free memory figure is not inflated by unreachable
		// objects.
		System.gc();
		long currentMemory = Runtime.getRuntime().freeMemory();
		CalraRel.out.println("Memory Status: " + (initialMemory - currentMemory) + " / " + initialMemory + " [" + currentMemory + " free]");
	}
	
	/**
	 * Puts the current thread to sleep until 2500 ms have passed since
	 * the previous call.
	 */
	public static void throttleFrame() {
		// If the last call was 1000 ms ago, this sleeps 1500 ms. If more than 2500 ms have passed,
		// it does not sleep.
		long delay = 2500L - (System.currentTimeMillis() - lastFrameMillis);
		if (delay > 0)
			try {
				Thread.sleep(delay);
			} catch (Exception e) { }
		// The time is read after the sleep, so the next interval counts from wake-up.
		lastFrameMillis = System.currentTimeMillis();
	}
	
	/**
	 * Sets the status bar color, only the first time it is called.
	 *
	 * @param code  The code for which color to set.
	 */
	public static void setStatusColor(int code) {
		// Only the first non-zero code takes effect. A call with 0 applies the default color but
		// leaves later calls free to set it.
		if (statusCode == 0) {
			statusCode = code;
			int color = 0xFF7F7F;
			switch (code) {
				case 1:
					color = 0xFF0000;
					break;
				case 2:
					color = 0xFF00FF;
					break;
				case 3:
					color = 0xFFFF00;
					break;
				case 4:
					color = 0x00FF00;
					break;
				default:
					break;
			}
			Font2.current.setColor(color);
		}
	}
	
	/**
	 * Starts the application thread, quitting if it cannot be created.
	 */
	protected final void startThread() {
		try {
			new Thread(this).start();
		} catch (Error e) {
			quit();
		}
	}
	
	/**
	 * Resets the tick timing and performs a repaint to be sure that something
	 * is visible on the screen.
	 */
	public static void pauseAndFlush() {
		if (!exiting) {
			timingReset = true;
			try { Thread.sleep(50); } catch (Exception e) { }
			GameView.repaintCurrent();
			try { Thread.sleep(50); } catch (Exception e) { }
		}
	}
	
	/**
	 * Initialises the application, then schedules the tick timer.
	 */
	public final void run() {
		init();
		GameView.start();
		running = true;
		lastTickMillis = System.currentTimeMillis();
		
		// tick() runs on the Timer's own thread, first at once and then every 20 ms. It does not
		// run on the thread started by startThread().
		timer.schedule(new TickTask(this), 0, 20);
	}
	
	public final void tick() {
		if (GameView.activityDepth > 0 && paused)
			onPaused();
		
		// If paused, then return
		if (paused) {
			// The clock is kept current while paused, so resuming does not count the pause as
			// elapsed time.
			lastTickMillis = System.currentTimeMillis();
			return;
		}
		
		// If idling
		if (GameView.activityDepth == 0) {
			idle();
			return;
		}
		
		// Otherwise apply scaled time between ticks
		long now = System.currentTimeMillis();
		// After pauseAndFlush() this tick measures 0 ms, which the clamp raises to 10.
		if (timingReset) {
			timingReset = false;
			lastTickMillis = now;
		}
		elapsedMillis = (int)(now - lastTickMillis);
		lastTickMillis = now;
		
		// A 500 ms stall counts as 100 ms, and a 3 ms gap counts as 10 ms.
		elapsedMillis = FixedMath.clamp(elapsedMillis, 10, 100);
		
		// Create the scaled timer
		scaledElapsed = elapsedMillis * 150;
		
		// Freeze time while the view is paused
		if (GameView.paused) {
			elapsedMillis = 0;
			scaledElapsed = 0;
		}
		
		GameView.saveKeyState();
		
		// An uncaught exception would end the Timer thread and stop all further ticks.
		try {	// Update the current logic
			update();
		} catch (Exception e) { e.printStackTrace(); }
		
		// Repaint the game view
		GameView.restoreKeyState();
		GameView.repaintCurrent();
		
		// Let other threads run
		Thread.yield();
	}
	
	/**
	 * Cancels the tick timer.
	 */
	public void destroyApp(boolean unconditional) {
		try {
			timer.cancel();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/** Completely shut down the system. */
	public static final void quit() {
		try {
			instance.destroyApp(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// instance must be non-null here, so a second quit() throws NullPointerException.
		instance.notifyDestroyed();
		instance = null;
	}
	
	/** Explicity run the Java garbage collector. */
	public static final void collectGarbage() {
		System.gc();
	}
	
	/**
	 * Pads a non-negative number on the left to a number of digits.
	 *
	 * @param i       The integer to pad (must be positive)
	 * @param amount  The number of digits to pad to
	 * @param pad     The character to pad with
	 */
	public static final String padNumber(int i, int amount, char pad) {
		// For example, 7 gives "007" and 42 gives "042" with 3 and '0'. Numbers of amount or more
		// digits are returned as they are.
		String s = "";
		int v = 1;
		for (int j=1; j < amount; j++) {
			if (i / v < 10) s += pad;
			v *= 10;
		}
		if (i == 0) return s + '0';
		else        return s + i;
	}
	public static void staticClinitSuperClone(){
		CalraRel.classLoaded("com.dorbeno.j2me.lib.sys.Application");
		Application.instance=null;
		display=null;
		Application.running=false;
		Application.paused=false;
		Application.timingReset=false;
		Application.exiting=false;
		Application.initialMemory=Runtime.getRuntime().freeMemory();
		Application.statusCode=0;
		Application.lastTickMillis=System.currentTimeMillis();
		Application.elapsedMillis=20;
		Application.scaledElapsed=0;
	}
	public static void staticSuperCleaningRoutine(){
		Application.instance=null;
		Application.display=null;
		Application.running=false;
		Application.paused=false;
		Application.timingReset=false;
		Application.exiting=false;
		Application.initialMemory=0;
		Application.statusCode=0;
		Application.lastFrameMillis=0;
		Application.lastTickMillis=0;
		Application.elapsedMillis=0;
		Application.scaledElapsed=0;
	}

}
