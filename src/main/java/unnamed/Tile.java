package unnamed;

import calrarel.CalraRel;

/**
 * Holds no state yet; ClassManager cleans and re-runs it under the key "v".
 */
public final class Tile
{
	static
	{
		CalraRel.classLoaded("v");
	}

	public static void staticClinitSuperClone()
	{
		CalraRel.classLoaded("v");
	}

	public static void staticSuperCleaningRoutine()
	{
	}
}
