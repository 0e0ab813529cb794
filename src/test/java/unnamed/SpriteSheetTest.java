/*
 * Checks SpriteSheet and the SpriteSet and TiledScroller built on it. A sheet index and a PNG are
 * written once through TestShell. The tests then load the geometry and frame characters, check
 * that a second sheet shares the image, draw a frame with its origin and offset, and load and drop
 * images on demand.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

public class SpriteSheetTest
{
	static final int RED = 0xFF0000, GREEN = 0x00FF00;

	/**
	 * Sheet "sheet": flags 1 (a character per frame) and 4 (rectangle sets), one image. Set
	 * "hero": frame 0 at (2, 0) 2x2 with origin (1, 1) and offset (3, 0), character 'A'; frame
	 * 1 compact, 1x1, character 'B'. Rectangle set "boxes": (1, 2, 3, 4). The PNG is 4x2, red
	 * on the left half and green on the right.
	 */
	@BeforeClass
	public static void writeSheet() throws IOException
	{
		TestShell.startWithoutFrames();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		// Each value goes out in the order the sheet reader expects. The frames' geometry follows,
		// as the Javadoc above describes.
		out.writeShort(0);
		out.writeByte(1 | 4);
		out.writeShort(1);
		out.writeShort(1);
		out.writeShort(2);
		out.writeUTF("hero");
		out.writeByte(1 | 2);
		out.writeByte(0);
		for (int v : new int[] { 2, 0, 2, 2, 1, 1, 3, 0, 'A' })
			out.writeShort(v);
		out.writeByte(4);
		out.writeByte(0);
		out.writeByte(1);
		out.writeByte(1);
		for (int v : new int[] { 0, 0, 0, 'B' })
			out.writeShort(v);
		out.writeShort(1);
		out.writeShort(1);
		out.writeUTF("boxes");
		for (int v : new int[] { 1, 2, 3, 4 })
			out.writeShort(v);
		// The same index under a second name lets a test check that two sheets share one loaded
		// image.
		TestShell.writeResource("sheet.a.idx", bytes.toByteArray());
		TestShell.writeResource("sheet.b.idx", bytes.toByteArray());

		BufferedImage png = new BufferedImage(4, 2, BufferedImage.TYPE_INT_RGB);
		png.setRGB(0, 0, 2, 2, new int[] { RED, RED, RED, RED }, 0, 2);
		png.setRGB(2, 0, 2, 2, new int[] { GREEN, GREEN, GREEN, GREEN }, 0, 2);
		bytes.reset();
		ImageIO.write(png, "png", bytes);
		// The single image of "sheet" is read from this name.
		TestShell.writeResource("sheet_00.png", bytes.toByteArray());
	}

	@Test
	public void sheetLoadsGeometryCharactersAndSharedImage()
	{
		// With true the images load at once. The characters of the frames are joined in order into
		// charMap, giving "AB".
		SpriteSheet sheet = new SpriteSheet("/sheet.a", true);
		assertEquals("AB", SpriteSheet.charMap);
		SpriteSet hero = sheet.getSprite("hero");
		// With one image, imageIndices is null and every frame draws from images[0].
		assertNull(hero.imageIndices);
		assertEquals(2, hero.frameWidth(0));
		assertEquals(1, hero.frameHeight(1));
		assertEquals(3, sheet.getSprite("boxes").frameWidth(0));
		assertEquals(4, sheet.getSprite("boxes").frameHeight(0));
		// The second sheet must get the same Image object, not a second copy.
		assertSame(hero.images[0], new SpriteSheet("/sheet.b", true).getSprite("hero").images[0]);

		// The scroller over frame 0 sits at (10, 10). The 2x2 region starting at x 2 is the green
		// half.
		TiledScroller scroller = new TiledScroller(hero, 0);
		scroller.bounds.x = 10;
		scroller.bounds.y = 10;
		Image screen = Image.createImage(20, 20);
		scroller.paint(screen.getGraphics());
		// Drawn at (10 - 1 + 3, 10 - 1 + 0): the green half only.
		int[] rgb = new int[20 * 20];
		screen.getRGB(rgb, 0, 20, 0, 0, 20, 20);
		// Green must cover (12, 9) to (13, 10), while (11, 9), (14, 9) and (12, 11) just outside
		// stay white.
		assertEquals(GREEN, rgb[9 * 20 + 12] & 0xFFFFFF);
		assertEquals(GREEN, rgb[10 * 20 + 13] & 0xFFFFFF);
		assertEquals(0xFFFFFF, rgb[9 * 20 + 11] & 0xFFFFFF);
		assertEquals(0xFFFFFF, rgb[9 * 20 + 14] & 0xFFFFFF);
		assertEquals(0xFFFFFF, rgb[11 * 20 + 12] & 0xFFFFFF);
	}

	@Test
	public void updateAllLoadsAndResetAllDropsImages()
	{
		// With false no image is loaded until updateAll, and resetAll sets it back to null.
		SpriteSet hero = new SpriteSheet("/sheet.a", false).getSprite("hero");
		assertNull(hero.images[0]);
		hero.updateAll();
		assertNotNull(hero.images[0]);
		hero.resetAll();
		assertNull(hero.images[0]);
	}

	@Test
	public void scrollerSizesItselfToItsSelectedFrame()
	{
		SpriteSet set = new SpriteSet();
		// The set has two frames on one image. The scroller on frame 1 takes that frame's 7x3
		// size.
		set.init((byte) 0, 2, 1);
		set.setFrame(0, 0, 0, 4, 4, 0, 0, 0, 0);
		set.setFrame(1, 0, 0, 7, 3, 0, 0, 0, 0);
		TiledScroller scroller = new TiledScroller(set, 1);
		assertEquals(7, scroller.bounds.width);
		assertEquals(3, scroller.bounds.height);
	}
}
