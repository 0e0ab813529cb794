/*
 * Background thread that pauses half a second through Screen.sleep, then calls releaseExternalApp
 * on its activator; loading the class registers "d" with CalraRel.
 */
package unnamed;

import calrarel.CalraRel;

final class ReleaseThread extends Thread
{
	private final DemoShellActivator activator;

	static
	{
		CalraRel.classLoaded("d");
	}

	ReleaseThread(DemoShellActivator activator)
	{
		this.activator = activator;
	}

	public final void run()
	{
		Screen.sleep(500);
		activator.releaseExternalApp();

	}

	public static void staticClinitSuperClone()
	{
		CalraRel.classLoaded("d");
	}

	public static void staticSuperCleaningRoutine()
	{
	}
}
