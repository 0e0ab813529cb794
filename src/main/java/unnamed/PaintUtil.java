/*
 * Graphics helpers for setting an opaque RGB colour, hatching a rectangle with black diagonal
 * lines, and blending two RGB colours by a 16.16 fraction.
 */
package unnamed;

import com.dorbeno.j2me.lib.sys.FixedMath;

import javax.microedition.lcdui.Graphics;

import calrarel.CalraRel;

public final class PaintUtil
{
  private static int currentColor;

  static
  {
    CalraRel.classLoaded("q");
    currentColor = -1;
  }

  public static void setColorRgb(Graphics g, int rgb)
  {
    // The top byte is forced to 0xFF before setColor, which ignores that byte.
    currentColor = (0xFF000000 | rgb);
    g.setColor(currentColor);
  }

  /**
   * Draws black diagonal lines 2 px apart over the rect. Sets
   * SpriteSet.clipDirty because the clip is left narrowed.
   */
  public static final void drawHatchRect(Graphics g, int color, int x, int y, int width, int height)
  {
    g.setClip(x, y, width, height);
    SpriteSet.clipDirty = true;
    g.setColor(0);
    int i = 0;
    // One line starts every 2 px along the top edge, then every 2 px along the left edge, and each
    // runs down and to the right at 45 degrees.
    for (int j = x; i < width; j += 2) {
      g.drawLine(x + i, y, j + width, y + width);
      i += 2; }
    i = 0;
    for (int j = y; i < height; j += 2) {
      g.drawLine(x, j, x + height, j + height);
      i += 2;
    }
  }

  /**
   * Moves each channel of a toward b by t in 16.16. A t of 32768 blends 0x000000 and 0xFF0000 into
   * 0x7F0000, because 127.5 is cut to 127. Each channel sum is masked to 8 bits.
   */
  public static final int blendColor(int t, int a, int b)
  {
    int dr = ((b & 0xFF0000) >> 16) - ((a & 0xFF0000) >> 16);
    int dg = ((b & 0xFF00) >> 8) - ((a & 0xFF00) >> 8);
    int db = (b & 0xFF) - (a & 0xFF);

    // scaled channel deltas, rounded toward zero
    int r = FixedMath.mulSigned(dr << 16, t);
    r = r < 0 ? -(-r >> 16) : r >> 16;
    int g = FixedMath.mulSigned(dg << 16, t);
    g = g < 0 ? -(-g >> 16) : g >> 16;
    int b2 = FixedMath.mulSigned(db << 16, t);
    b2 = b2 < 0 ? -(-b2 >> 16) : b2 >> 16;

    int result = r + ((a & 0xFF0000) >> 16) & 0xFF;
    result <<= 8;
    result |= g + ((a & 0xFF00) >> 8) & 0xFF;
    result <<= 8;
    result |= b2 + (a & 0xFF) & 0xFF;

    return result;
  }

  public static void staticClinitSuperClone()
  {
    CalraRel.classLoaded("q");
    currentColor = -1;
  }

  public static void staticSuperCleaningRoutine()
  {
    currentColor = 0;
  }
}
