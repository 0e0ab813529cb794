/*
 * Checks PaintUtil: blending two colours channel by channel at a fixed-point t, and drawing a
 * hatched rectangle that narrows the clip and sets SpriteSet.clipDirty.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class PaintUtilTest
{
	@Test
	public void blendColorMovesEachChannel()
	{
		// At t = 0.5 the channel from 0 to 0xFF gives 0x7F, and 0xFF8040 toward black gives
		// 0x804020. At t = 0 the first colour is kept.
		assertEquals(0x00007F, PaintUtil.blendColor(32768, 0x000000, 0x0000FF));
		assertEquals(0x804020, PaintUtil.blendColor(32768, 0xFF8040, 0x000000));
		assertEquals(0x123456, PaintUtil.blendColor(0, 0x123456, 0xFFFFFF));
	}

	@Test
	public void hatchRectNarrowsTheClipAndSaysSo()
	{
		TestShell.startWithoutFrames();
		// The flag is cleared first so that the assert proves this draw set it.
		SpriteSet.clipDirty = false;
		Image image = Image.createImage(20, 20);
		PaintUtil.drawHatchRect(image.getGraphics(), 0, 2, 2, 8, 8);
		assertTrue(SpriteSet.clipDirty);
		// The first line runs from (2, 2) to (10, 10), which lies outside the clip.
		int[] rgb = new int[400];
		image.getRGB(rgb, 0, 20, 0, 0, 20, 20);
		// A new mutable image starts white. The pixel at (2, 2) must turn black, and (10, 10),
		// just past the 8x8 rectangle, must stay white.
		assertEquals(0, rgb[2 * 20 + 2] & 0xFFFFFF);
		assertEquals(0xFFFFFF, rgb[10 * 20 + 10] & 0xFFFFFF);
	}
}
