/*
 * Background thread that waits ten seconds through Screen.sleep, then calls activate on the
 * activator's activationForm; loading the class registers "c" with CalraRel.
 */
package unnamed;

import calrarel.CalraRel;

final class ActivationThread extends Thread
{
	private final DemoShellActivator activator;

	static
	{
		CalraRel.classLoaded("c");
	}

	ActivationThread(DemoShellActivator activator)
	{
		this.activator = activator;
	}

	public final void run()
	{
		Screen.sleep(10000);
		activator.activationForm.activate();

	}

	public static void staticClinitSuperClone()
	{
		CalraRel.classLoaded("c");
	}

	public static void staticSuperCleaningRoutine()
	{
	}
}
