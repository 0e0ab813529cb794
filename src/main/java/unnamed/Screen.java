package unnamed;

import calrarel.CalraRel;

public final class Screen
{
	static
	{
		CalraRel.classLoaded("a");
	}

	/**
	 * Puts the current thread to sleep; an interruption ends the wait early.
	 */
	public static void sleep(int ms)
	{
		try
		{
			Thread.sleep(ms);
		}
		catch (InterruptedException e)
		{
		}
	}

	public static void staticClinitSuperClone()
	{
		CalraRel.classLoaded("a");
	}

	public static void staticSuperCleaningRoutine()
	{
	}
}
