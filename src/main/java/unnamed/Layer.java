package unnamed;

import calrarel.CalraRel;

/**
 * Holds no state yet; ClassManager cleans and re-runs it under the key "f".
 */
public final class Layer
{
	static
	{
		CalraRel.classLoaded("f");
	}

	public static void staticClinitSuperClone()
	{
		CalraRel.classLoaded("f");
	}

	public static void staticSuperCleaningRoutine()
	{
	}
}
