/*
 * Widget sized to one frame of a SpriteSet that draws that frame at its position. When scrollTile
 * is not -1, it first draws another frame twice, side by side, sliding it horizontally by
 * Application.scaledElapsed times 80 on each paint.
 */
package unnamed;

import com.dorbeno.j2me.lib.sys.Application;

import javax.microedition.lcdui.Graphics;

import calrarel.CalraRel;

public final class TiledScroller extends Widget
{
  private int tileIndex = 0;
  private int scrollTile = -1;
  private SpriteSet tileMap;
  private int scrollOffset = 0;

  /**
   * Clip passed to drawFrame. Every instance shares it, and it is refilled from GameView.viewport
   * on each paint.
   */
  private static int[] rectBuffer;

  static
  {
    CalraRel.classLoaded("r");
    rectBuffer = new int[4];
  }

  public TiledScroller(SpriteSet spriteSet, int tileSelector)
  {
    this.tileMap = spriteSet;
    this.tileIndex = tileSelector;
    update();
  }

  public final void update() {
    if (this.tileMap != null) {
      this.bounds.width = this.tileMap.frameWidth(this.tileIndex);
      this.bounds.height = this.tileMap.frameHeight(this.tileIndex);
    }
  }

  public final void paint(Graphics g)
  {
    rectBuffer[0] = GameView.viewport.x;
    rectBuffer[1] = GameView.viewport.y;
    rectBuffer[2] = GameView.viewport.width;
    rectBuffer[3] = GameView.viewport.height;
    int tileW;
    if (this.scrollTile != -1) {
      tileW = this.tileMap.frameWidth(this.scrollTile);
      this.scrollOffset += Application.scaledElapsed * 80;
      // The offset is kept between 0 and tileW in 16.16, and the frame is drawn at the offset and
      // one tile width to its left, so the band has no gap. For example, with tileW 16, an offset
      // of 17.0 wraps to 65535 and is drawn at x and x-16.
      for (; this.scrollOffset < 0; this.scrollOffset += (tileW << 16) + 1);
      for (; this.scrollOffset > tileW << 16; this.scrollOffset -= (tileW << 16) + 1);
      this.tileMap.drawFrame(g, this.scrollTile, this.bounds.x + (this.scrollOffset >> 16), this.bounds.y, rectBuffer);

      this.tileMap.drawFrame(g, this.scrollTile, this.bounds.x + (this.scrollOffset >> 16) - tileW, this.bounds.y, rectBuffer);
    }

    // The main frame is drawn last, on top of the scrolling band.
    this.tileMap.drawFrame(g, this.tileIndex, this.bounds.x, this.bounds.y, rectBuffer);
  }

  public static void staticClinitSuperClone()
  {
    CalraRel.classLoaded("r");
    rectBuffer = new int[4];
  }

  public static void staticSuperCleaningRoutine()
  {
    rectBuffer = null;
  }
}
