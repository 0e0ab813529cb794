package com.dorbeno.j2me.lib.sys;

import java.util.TimerTask;

import calrarel.CalraRel;

/**
 * A class representing a single run of the game logic and rendering.
 */
final class TickTask extends TimerTask {
	static {
		CalraRel.classLoaded("com.dorbeno.j2me.lib.sys.a");
	}
	
	/** A reference to the application object. */
	private final Application app;
	
	/**
	 * Tick task constructor.
	 */
	TickTask(Application application) {
		app = application;
	}
	
	/**
	 * Calls the application's tick() method.
	 */
	public final void run() {
		// A Timer runs its tasks one at a time, so tick() never overlaps itself.
		app.tick();
	}
	public static void staticClinitSuperClone(){
		CalraRel.classLoaded("com.dorbeno.j2me.lib.sys.a");
	}
	public static void staticSuperCleaningRoutine(){
	}

}
