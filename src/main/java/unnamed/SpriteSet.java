package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import calrarel.CalraRel;

/**
 * The frames of one named set of a SpriteSheet: each frame's rectangle in its image, its origin
 * and its offset, and the images themselves.
 */
public final class SpriteSet
{

	/**
	 * Set whenever a draw narrows the Graphics clip, so the clip can be restored.
	 */
	public static boolean clipDirty;

	public Image[] images;
	public Vector imageNames;

	/**
	 * The image of each frame; null when the set spans one image, which every frame then uses.
	 */
	public byte[] imageIndices;

	/**
	 * Per frame: x, y, width, height, originX, offsetX, originY, offsetY.
	 */
	private short[] frames;

	static
	{
		CalraRel.classLoaded("w");
		clipDirty = false;
	}

	public final void init(byte flags, int frameCount, int imageCount)
	{
		frames = new short[frameCount << 3];
		images = new Image[imageCount];
		imageNames = new Vector();
		imageIndices = imageCount > 1 ? new byte[frameCount] : null;
	}

	public final void addImageName(String name)
	{
		if (!imageNames.contains(name))
			imageNames.addElement(name);
	}

	public final int indexOfImage(String name)
	{
		return imageNames.indexOf(name);
	}

	public final void setFrame(int j, int x, int y, int width, int height, int originX, int offsetX, int originY, int offsetY)
	{
		int i = j << 3;
		frames[i] = (short) x;
		frames[i + 1] = (short) y;
		frames[i + 2] = (short) width;
		frames[i + 3] = (short) height;
		frames[i + 4] = (short) originX;
		frames[i + 5] = (short) offsetX;
		frames[i + 6] = (short) originY;
		frames[i + 7] = (short) offsetY;
	}

	public final short frameWidth(int frame)
	{
		return frames[(frame << 3) + 2];
	}

	public final short frameHeight(int frame)
	{
		return frames[(frame << 3) + 3];
	}

	/**
	 * Draws the frame with its origin at (x, y), clipped to clip (x, y, width, height). Draws
	 * nothing while the frame's image is not loaded.
	 */
	public final void drawFrame(Graphics g, int frame, int x, int y, int[] clip)
	{
		Image image = images[imageIndices != null ? imageIndices[frame] : 0];
		if (image == null)
			return;
		g.setClip(clip[0], clip[1], clip[2], clip[3]);
		clipDirty = true;
		int i = frame << 3;
		g.drawRegion(image, frames[i], frames[i + 1], frames[i + 2], frames[i + 3], javax.microedition.lcdui.game.Sprite.TRANS_NONE,
				x - frames[i + 4] + frames[i + 5], y - frames[i + 6] + frames[i + 7], Graphics.TOP | Graphics.LEFT);
	}

	/**
	 * Loads each image the set does not hold yet, reusing one that any sheet holds.
	 */
	public final void updateAll()
	{
		for (int j = 0; j < imageNames.size(); j++)
			if (images[j] == null)
				images[j] = SpriteSheet.loadImage("/" + imageNames.elementAt(j));
	}

	/**
	 * Drops the images so their memory can be reclaimed.
	 */
	public final void resetAll()
	{
		for (int j = 0; j < images.length; j++)
			images[j] = null;
	}

	public static void staticClinitSuperClone()
	{
		CalraRel.classLoaded("w");
		clipDirty = false;
	}

	public static void staticSuperCleaningRoutine()
	{
		clipDirty = false;
	}
}
