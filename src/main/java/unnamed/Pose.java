/*
 * Plain pair of an int array and an offset, registered with CalraRel under "be" on load.
 */
package unnamed;

import calrarel.CalraRel;

public final class Pose
{
	public int[] values;
	public int offset;

	static
	{
		CalraRel.classLoaded("be");
	}

	public static void staticClinitSuperClone()
	{
		CalraRel.classLoaded("be");
	}

	public static void staticSuperCleaningRoutine()
	{
	}
}
