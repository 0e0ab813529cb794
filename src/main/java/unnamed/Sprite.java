package unnamed;

import calrarel.CalraRel;

/**
 * Holds no state yet; ClassManager cleans and re-runs it under the key "u".
 */
public final class Sprite
{
	static
	{
		CalraRel.classLoaded("u");
	}

	public static void staticClinitSuperClone()
	{
		CalraRel.classLoaded("u");
	}

	public static void staticSuperCleaningRoutine()
	{
	}
}
