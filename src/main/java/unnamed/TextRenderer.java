package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import calrarel.CalraRel;

/**
 * Draws text in one font and colour.
 */
public final class TextRenderer
{

	private final Font font;
	private int color;

	static
	{
		CalraRel.classLoaded("x");
	}

	public TextRenderer(Font font, int color)
	{
		this.font = font;
		this.color = color;
	}

	public void setColor(int color)
	{
		this.color = color;
	}

	public int stringWidth(String s)
	{
		return font.stringWidth(s);
	}

	public int lineHeight()
	{
		return font.getHeight();
	}

	/**
	 * Draws s with its top-left corner at (x, y), clipped to clip. Sets SpriteSet.clipDirty
	 * because the clip is left narrowed.
	 */
	public void drawText(Graphics g, String s, int x, int y, Rect clip)
	{
		g.setClip(clip.x, clip.y, clip.width, clip.height);
		SpriteSet.clipDirty = true;
		g.setFont(font);
		g.setColor(color);
		g.drawString(s, x, y, Graphics.TOP | Graphics.LEFT);
	}

	public static void staticClinitSuperClone()
	{
		CalraRel.classLoaded("x");
	}

	public static void staticSuperCleaningRoutine()
	{
	}
}
