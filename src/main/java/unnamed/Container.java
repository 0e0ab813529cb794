package unnamed;

import calrarel.CalraRel;

/**
 * A widget holding other widgets. The base class has nothing to tick, lay out or reset.
 */
public class Container extends Widget
{

	/** Told of the events of the items in this container. */
	public ItemListener listener;

	static
	{
		CalraRel.classLoaded("n");
	}

	public void tick()
	{
	}

	public void layout()
	{
	}

	public void reset()
	{
	}

	/**
	 * Runs tick() n times; a finished Motion hands its pending ticks on here.
	 */
	public final void addTicks(int n)
	{
		for (int i = 0; i < n; i++)
			tick();
	}

	public static void staticClinitSuperClone()
	{
		CalraRel.classLoaded("n");
	}

	public static void staticSuperCleaningRoutine()
	{
	}
}
