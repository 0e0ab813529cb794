package unnamed;

import calrarel.CalraRel;

/**
 * Holds no state yet; ClassManager cleans and re-runs it under the key "o".
 */
public final class Sound
{
	static
	{
		CalraRel.classLoaded("o");
	}

	public static void staticClinitSuperClone()
	{
		CalraRel.classLoaded("o");
	}

	public static void staticSuperCleaningRoutine()
	{
	}
}
