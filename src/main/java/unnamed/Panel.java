package unnamed;

import calrarel.CalraRel;

/**
 * Holds no state yet; ClassManager cleans and re-runs it under the key "g".
 */
public final class Panel
{
	static
	{
		CalraRel.classLoaded("g");
	}

	public static void staticClinitSuperClone()
	{
		CalraRel.classLoaded("g");
	}

	public static void staticSuperCleaningRoutine()
	{
	}
}
