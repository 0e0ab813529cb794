package unnamed;

import calrarel.CalraRel;

/**
 * Holds no state yet; ClassManager cleans and re-runs it under the key "y".
 */
public final class Scene
{
	static
	{
		CalraRel.classLoaded("y");
	}

	public static void staticClinitSuperClone()
	{
		CalraRel.classLoaded("y");
	}

	public static void staticSuperCleaningRoutine()
	{
	}
}
