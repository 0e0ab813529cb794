package unnamed;

import javax.microedition.midlet.MIDlet;

import com.dorbeno.j2me.game.GameApp;

import calrarel.CalraRel;

/**
 * The MIDlet the platform starts. It hosts the game as its external application, lets the
 * activation form take over when the demo time is over, and cleans the static state of every
 * class when the game ends, so that a new start in the same VM runs it afresh.
 */
public final class DemoShellActivator extends MIDlet
{

	/** The hosted game; null until the first startApp. */
	private GameApp externalApp;

	/** Shown by the ActivationThread when the demo time is over. */
	ActivationForm activationForm;

	static
	{
		CalraRel.classLoaded("DemoShellActivator");
	}

	protected void startApp()
	{
		// A later call is the platform resuming the shell.
		if (externalApp != null)
		{
			externalApp.startApp();
			return;
		}
		// A release earlier in this VM left the static state of every class cleaned.
		if (CalraRel.released)
			CalraRel.reinitClasses();
		CalraRel.shell = this;
		externalApp = new GameApp();
		activationForm = new ActivationForm(this);
		externalApp.startApp();
		new ActivationThread(this).start();
	}

	protected void pauseApp()
	{
		externalApp.pauseApp();
	}

	protected void destroyApp(boolean unconditional)
	{
		externalApp.destroyApp(unconditional);
	}

	/**
	 * Called through FakeMIDlet.notifyDestroyed when the game has ended.
	 */
	public void externalAppDestroyed()
	{
		new ReleaseThread(this).start();
	}

	/**
	 * Cleans the static state of every class that registered, then ends the shell.
	 */
	void releaseExternalApp()
	{
		CalraRel.cleanClasses();
		notifyDestroyed();
	}

	public static void staticClinitSuperClone()
	{
		CalraRel.classLoaded("DemoShellActivator");
	}

	public static void staticSuperCleaningRoutine()
	{
	}
}
