package unnamed;

import calrarel.CalraRel;

/**
 * Holds no state yet; ClassManager cleans and re-runs it under the key "h".
 */
public final class Button
{
	static
	{
		CalraRel.classLoaded("h");
	}

	public static void staticClinitSuperClone()
	{
		CalraRel.classLoaded("h");
	}

	public static void staticSuperCleaningRoutine()
	{
	}
}
