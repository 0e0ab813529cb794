/*
 * Bounds start at the full GameView display size; update and paint are empty hooks that GridLayout
 * calls on each of its cells.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import calrarel.CalraRel;

/**
 * Base class for all UI components.
 * 
 */
public class Widget
{

	public Rect bounds = new Rect(0, 0, GameView.displayWidth, GameView.displayHeight);

	static
	{
		CalraRel.classLoaded("j");
	}

	public void update()
	{
	}

	public void paint(Graphics g)
	{
	}

	public static void staticClinitSuperClone()
	{
		CalraRel.classLoaded("j");
	}

	public static void staticSuperCleaningRoutine()
	{
	}
}
