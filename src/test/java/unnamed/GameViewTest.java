/*
 * Checks GameView's clip stack against the shell's 128x160 screen, and the scaling that start sets
 * up from a 240x320 design size.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class GameViewTest
{
	@Test
	public void clipStackNarrowsToTheOverlapAndRestores()
	{
		// The canvas constructor fills the stack's slots.
		TestShell.startWithoutFrames();
		// (100, 150, 50, 50) overlaps the 128x160 screen in (100, 150, 28, 10). The next push
		// narrows that to x 110 and width 5.
		GameView.pushClip(new Rect(100, 150, 50, 50));
		GridLayoutTest.assertRect(GameView.viewport, 100, 150, 28, 10);
		GameView.pushClip(new Rect(110, 0, 5, 200));
		GridLayoutTest.assertRect(GameView.viewport, 110, 150, 5, 10);
		GameView.popClip();
		GridLayoutTest.assertRect(GameView.viewport, 100, 150, 28, 10);
		GameView.popClip();
		// A third pop after two pushes still leaves the full screen.
		GameView.popClip();
		GridLayoutTest.assertRect(GameView.viewport, 0, 0, 128, 160);
	}

	@Test
	public void startScalesTheDesignSizeToTheScreen()
	{
		// 320 to 160 halves y, and scale(20) gives 10 by that same half. The x factor lands one
		// unit short: 240 maps to 127 and -120 maps to -63.
		GameView.start();
		assertEquals(127, GameView.fixedToScreenX(240));
		assertEquals(-63, GameView.fixedToScreenX(-120));
		assertEquals(160, GameView.fixedToScreenY(320));
		assertEquals(10, GameView.scale(20));
	}
}
