/*
 * Shows one line of text with the shared Font2.mainText renderer, sizing its bounds from that
 * renderer and drawing at its own position.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import calrarel.CalraRel;

/**
 * One line of text in Font2.mainText.
 */
public final class Label extends Widget
{

	public String text;

	static
	{
		CalraRel.classLoaded("i");
	}

	public Label(String text)
	{
		this.text = text;
	}

	/**
	 * Sizes bounds to the text.
	 */
	public void update()
	{
		// Font2.mainText stays null until GameApp.init sets it, and again after cleaning, so
		// update and paint need init to have run.
		bounds.width = (short) Font2.mainText.stringWidth(text);
		bounds.height = (short) Font2.mainText.lineHeight();
	}

	public void paint(Graphics g)
	{
		Font2.mainText.drawText(g, text, bounds.x, bounds.y, bounds);
	}

	public static void staticClinitSuperClone()
	{
		CalraRel.classLoaded("i");
	}

	public static void staticSuperCleaningRoutine()
	{
	}
}
