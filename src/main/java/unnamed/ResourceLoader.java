package unnamed;

import calrarel.CalraRel;

/**
 * Holds no state yet; ClassManager cleans and re-runs it under the key "z".
 */
public final class ResourceLoader
{
	static
	{
		CalraRel.classLoaded("z");
	}

	public static void staticClinitSuperClone()
	{
		CalraRel.classLoaded("z");
	}

	public static void staticSuperCleaningRoutine()
	{
	}
}
