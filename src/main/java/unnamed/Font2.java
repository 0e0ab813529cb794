package unnamed;

import java.util.Vector;

import calrarel.CalraRel;

/**
 * The game's text renderers and running motions.
 */
public final class Font2
{

	public static TextRenderer mainText;
	public static TextRenderer loadingText;

	/** The renderer Application.setStatusColor recolours. */
	public static TextRenderer current;

	/** The application in the foreground, compared with GameApp.cheatLockedApp. */
	public static Object activeApp;

	/** The running motions, ticked once a frame. */
	public static Vector motions;

	/** Receives the pending ticks of a finished Motion. */
	public static Container tickSink;

	static
	{
		CalraRel.classLoaded("m");
		motions = new Vector();
	}

	public static void removeMotion(Motion m)
	{
		motions.removeElement(m);
	}

	public static void staticClinitSuperClone()
	{
		CalraRel.classLoaded("m");
		mainText = null;
		loadingText = null;
		current = null;
		activeApp = null;
		motions = new Vector();
		tickSink = null;
	}

	public static void staticSuperCleaningRoutine()
	{
		mainText = null;
		loadingText = null;
		current = null;
		activeApp = null;
		motions = null;
		tickSink = null;
	}
}
