/*
 * Base full-screen canvas that holds the game's shared screen state: a 128x160 display size, a
 * viewport rectangle that a small clip stack narrows and restores, and 16.16 scale factors that
 * map lengths from a 240x320 layout onto the display. keyPressed and keyReleased fold key events
 * into bit masks. Once per update a caller takes a snapshot with saveKeyState, queries isKeyHeld,
 * isKeyPressed and isKeyReleased, and then calls restoreKeyState so that the next frame can detect
 * edges. paint either draws a pause overlay or hands off to the subclass's render, and it adds a
 * loading strip whenever Application.timingReset is set. All of this state is static, so every
 * GameView instance shares it.
 */
package unnamed;

import com.dorbeno.j2me.game.GameApp;
import com.dorbeno.j2me.game.GameData;
import com.dorbeno.j2me.lib.sys.Application;
import com.dorbeno.j2me.lib.sys.FixedMath;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

import calrarel.CalraRel;

public abstract class GameView extends GameCanvas
{
  /**
   * Current drawing bounds: pushClip narrows them, popClip restores them, and paint pops every
   * level before it draws.
   */
  public static Rect viewport;
  public static int displayWidth;
  public static int displayHeight;
  private static int frameRate;
  private static int clipCapacity;
  /**
   * Saved viewports, one per pushClip call. Only the GameView constructor allocates the slot
   * objects, so a GameView must exist before the first pushClip.
   */
  private static Rect[] clipStack;
  private static int clipDepth;
  public static boolean paused;
  private static boolean resumePending;
  private static boolean requestResume;
  /**
   * Display size divided by the 240x320 layout, in 16.16 fixed point. It stays at 65536 (1.0)
   * until updateScale runs.
   */
  private static int scaleX;
  public static int scaleY;
  /**
   * showNotify increments it and hideNotify decrements it. Application.instance.idle() runs when
   * it drops to zero or below.
   */
  public static int activityDepth;
  private static int frameCount;
  /**
   * Live mask of the keys down now. 1 is up or 2, 2 is left or 4, 4 is right or 6, 8 is down or 8,
   * and 16 is fire or 5. 32, 64, 128 and 256 are keys 1, 3, 7 and 9. 4096 is 0, 8192 is #, 16384
   * is *, and 32768 and 65536 are key codes -6 and -7. 131072 is set by any digit press and
   * cleared by any digit release.
   */
  private static int keyState;
  /**
   * Bits released before any snapshot saw them down, so a tap that falls between two frames is not
   * lost.
   */
  private static int keyLatched;
  /**
   * The snapshot from the frame before, assigned in restoreKeyState. Comparing it with keySnapshot
   * gives the press and release edges.
   */
  private static int keyPrevious;
  /**
   * Copy of keyLatched taken in saveKeyState. These taps count as held, pressed and released for
   * that frame.
   */
  private static int keyHeld;
  private static int keySnapshot;
  public static boolean cheatUnlocked;
  /**
   * Keys 1, 3, 7 and 9, in that order, unlock the cheat. cheatIndex counts how many of them have
   * matched so far.
   */
  private static int[] cheatSequence;
  private static int cheatIndex;
  /**
   * Canvas last passed to setCurrentCanvas. start and repaintCurrent act on it.
   */
  private static GameView currentCanvas;
  public static boolean debugOverlay;
  private static boolean initialized;

  /**
   * Sets every static field to its starting value. staticClinitSuperClone repeats the same
   * assignments.
   */
  static
  {
    CalraRel.classLoaded("p");
    viewport = new Rect(0, 0, 128, 160);
    displayWidth = 128;
    displayHeight = 160;
    frameRate = 60;
    clipCapacity = 5;
    clipStack = new Rect[clipCapacity];
    clipDepth = 0;
    paused = false;
    resumePending = false;
    requestResume = false;
    scaleX = 65536;
    scaleY = 65536;
    activityDepth = 0;
    frameCount = 0;
    keyState = 0;
    keyLatched = 0;
    keyPrevious = 0;
    keyHeld = 0;
    keySnapshot = 0;
    cheatUnlocked = false;
    cheatSequence = new int[] { KEY_NUM1, KEY_NUM3, KEY_NUM7, KEY_NUM9 };
    cheatIndex = 0;
    currentCanvas = null;
    debugOverlay = false;
    initialized = false;
  }

  public GameView()
  {
    // Passing false keeps key events flowing to keyPressed and keyReleased rather than only to
    // getKeyStates.
    super(false);
    setFullScreenMode(true);
    // Fills the stack slots with full-display rects so that pushClip has objects to write into.
    // Each new GameView replaces them.
    for (int i = 0; i < clipStack.length; i++)
      clipStack[i] = new Rect(0, 0, displayWidth, displayHeight);
    displayWidth = 128;
    displayHeight = 160;
    CalraRel.out.println("displayWidth " + displayWidth + " displayHeight " + displayHeight);
  }

  public abstract void render(Graphics g);

  /**
   * The scales come from displayWidth and displayHeight divided by 240 and 320, since 15728640 and
   * 20971520 are 240 and 320 in 16.16. For 128x160, scaleX is about 34952 (0.533) and scaleY is
   * 32768 (0.5).
   */
  public static void updateScale(int w, int h)
  {
    scaleX = FixedMath.div(displayWidth << 16, 15728640);
    scaleY = FixedMath.div(displayHeight << 16, 20971520);
  }

  /**
   * Called once the application is initialised: computes the scales and tells the current canvas
   * that loading is complete.
   */
  public static void start()
  {
    updateScale(displayWidth, displayHeight);
    initialized = true;
    // A canvas set before start gets onLoadComplete here. setCurrentCanvas never calls it itself.
    if (currentCanvas != null)
      currentCanvas.onLoadComplete();
  }

  /**
   * A length of the 240x320 design in screen pixels, scaled vertically.
   */
  public static int scale(int v)
  {
    // With scaleY at 0.5, scale(100) returns 50.
    return fixedToScreenY(v);
  }

  /**
   * Converts an x length from the 240-wide layout to screen pixels. A product of -1.5 in 16.16
   * (-98304) gives -1, not the -2 a plain shift would give.
   */
  public static int fixedToScreenX(int coord) {
    int result = FixedMath.mulSigned(scaleX, coord << 16);
    // 16.16 fixed point back to int, rounded toward zero
    return result < 0 ? -(-result >> 16) : result >> 16;
  }

  /**
   * Same as fixedToScreenX but uses scaleY, which scale also relies on.
   */
  public static int fixedToScreenY(int coord) {
    int result = FixedMath.mulSigned(scaleY, coord << 16);
    return result < 0 ? -(-result >> 16) : result >> 16;
  }

  /**
   * Saves the current viewport in the next stack slot, then shrinks the viewport to its
   * intersection with r.
   */
  public static void pushClip(Rect r)
  {

    clipStack[clipDepth].x = viewport.x;
    clipStack[clipDepth].y = viewport.y;
    clipStack[clipDepth].width = viewport.width;
    clipStack[clipDepth].height = viewport.height;

    int ex = r.x + r.width;
    int ey = r.y + r.height;
    int mx = viewport.x + viewport.width;
    int my = viewport.y + viewport.height;

    // With the viewport at 0,0,128,160 and r at 10,20,200,50, the new viewport is 10,20,118,50. If
    // r misses the viewport, the width or height comes out zero or negative.
    viewport.x = FixedMath.maxShort(r.x, viewport.x);
    viewport.y = FixedMath.maxShort(r.y, viewport.y);
    viewport.width = (short)(FixedMath.min(ex, mx) - viewport.x);
    viewport.height = (short)(FixedMath.min(ey, my) - viewport.y);

    clipDepth += 1;
  }

  public static void popClip()
  {
    // Popping an empty stack leaves the viewport as it is.
    if (clipDepth > 0) {
      clipDepth -= 1;
      viewport.x = clipStack[clipDepth].x;
      viewport.y = clipStack[clipDepth].y;
      viewport.width = clipStack[clipDepth].width;
      viewport.height = clipStack[clipDepth].height;
    }
  }

  public static void setCurrentCanvas(GameView canvas) {
    currentCanvas = canvas;
    Application.display.setCurrent(canvas);
  }

  public static void repaintCurrent() {
    if (currentCanvas != null) {
      currentCanvas.repaint();
      // serviceRepaints blocks until the queued paint has run, so the frame is on screen when this
      // returns.
      currentCanvas.serviceRepaints();
    }
  }

  public void paint(Graphics g)
  {
    // Every frame starts from the bottom of the clip stack, even if a render left clips pushed.
    for (; clipDepth > 0; popClip());
    if (paused) {
      // The hatch leaves the clip narrowed and sets SpriteSet.clipDirty, so the check below widens
      // the clip again before the box is drawn.
      PaintUtil.drawHatchRect(g, 0, 0, 0, displayWidth, displayHeight);
      if (SpriteSet.clipDirty) {
        g.setClip(0, 0, displayWidth << 1, displayHeight << 1);
        SpriteSet.clipDirty = false;
      }

      if (Font2.mainText != null) {
        TextRenderer f = Font2.mainText;
        int w1 = f.stringWidth("PAUSED: PRESS 5");
        int w2 = f.stringWidth("TO CONTINUE");
        int pw = FixedMath.min(FixedMath.max(w1, w2) + 16, displayWidth);
        int ph = f.lineHeight() << 1;
        int px = (displayWidth - pw) / 2;
        int py = displayHeight / 2 - f.lineHeight();

        g.setColor(0xC67000);
        g.fillRect(px, py - 4, pw, ph + 8);
        g.setColor(0xFF0000);
        // Two outlines one pixel apart frame the box.
        g.drawRect(px, py - 4, pw - 2, ph + 8);
        g.drawRect(px - 1, py - 5, pw, ph + 10);

        f.drawText(g, "PAUSED: PRESS 5", (displayWidth - w1) / 2, py, viewport);
        f.drawText(g, "TO CONTINUE", (displayWidth - w2) / 2, displayHeight / 2, viewport);
      }
    }
    else if (!Application.timingReset) {
      // An exception from render is printed and dropped, so the loading check and the frame
      // counter still run.
      try {
        render(g);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    // The loading strip is drawn over whatever branch ran above, including the pause overlay.
    if (Application.timingReset) {
      if (SpriteSet.clipDirty) {
        g.setClip(0, 0, displayWidth << 1, displayHeight << 1);
        SpriteSet.clipDirty = false;
      }
      int w;
      int h;
      if (Font2.mainText != null) {
        // Whether Font2.mainText is set decides between Font2.loadingText and the platform default
        // font, both here and when drawing.
        w = Font2.loadingText.stringWidth("LOADING...");
        h = Font2.loadingText.lineHeight() + 2;
      } else {
        w = Font.getDefaultFont().stringWidth("LOADING...");
        h = Font.getDefaultFont().getHeight() + 2;
      }
      // A black band sits at the bottom with a 2-px white line along its top, and the text is
      // centred inside it.
      int y = displayHeight - h;
      g.setColor(0);
      g.fillRect(0, y - 4, displayWidth, h + 8);
      g.setColor(0xFFFFFF);
      g.fillRect(0, y - 4, displayWidth, 2);
      if (Font2.mainText != null) {
        Font2.loadingText.drawText(g, "LOADING...", (displayWidth - w) / 2, y + (h - Font2.loadingText.lineHeight()) / 2, viewport);
      }
      else {
        g.setFont(Font.getDefaultFont());
        g.drawString("LOADING...", (displayWidth - w) / 2, y + (h - Font.getDefaultFont().getHeight()) / 2, Graphics.TOP | Graphics.LEFT);
      }
      // Application.exiting records whether this paint drew the loading strip.
      Application.exiting = true;
    }
    else {
      Application.exiting = false;
    }
    frameCount += 1;
  }

  protected void hideNotify()
  {
    activityDepth -= 1;
    if ((Application.instance != null) && (activityDepth <= 0)) {
      Application.instance.idle();
    }
    // Keys are cleared on both hide and show, so a key that went up while the canvas was hidden
    // does not stay set.
    clearKeyState();
    super.hideNotify();
  }

  protected void showNotify() {
    activityDepth += 1;
    clearKeyState();
    super.showNotify();
  }

  /**
   * Takes this frame's input: the live mask becomes keySnapshot and the latched taps become
   * keyHeld. Call it before the isKey queries and pair it with restoreKeyState.
   */
  public static void saveKeyState() {
    keySnapshot = keyState;

    keyHeld = keyLatched;
    resumePending = true;
  }

  public static void restoreKeyState() {
    resumePending = false;

    // Only the taps reported this frame are cleared. A tap latched after saveKeyState stays for
    // the next frame.
    keyLatched &= ~keyHeld;

    // The snapshot just used becomes the baseline for the next edge test.
    keyPrevious = keySnapshot;

    // requestResume is set when 5 is released on the pause screen.
    // Application.instance.onShutdown() then runs here once, after this frame's input is handled.
    if (requestResume) {
      Application.instance.onShutdown();
      requestResume = false;
    }
  }

  /**
   * True if any of the given bits is down in the snapshot or was tapped since the last one.
   */
  public static boolean isKeyHeld(int bits) {
    return ((keySnapshot | keyHeld) & bits) != 0;
  }

  /**
   * True for bits that went from up to down between the last two snapshots, or that were tapped.
   * For example, with keyPrevious 0 and keySnapshot 16, isKeyPressed(16) is true, and it is false
   * the next frame when both are 16.
   */
  public static boolean isKeyPressed(int bits) {
    return ((keySnapshot ^ keyPrevious) & keySnapshot & bits) != 0 || (keyHeld & bits) != 0;
  }

  /**
   * Mirror of isKeyPressed for down-to-up edges. A tap also counts as released.
   */
  public static boolean isKeyReleased(int bits) {
    return ((keySnapshot ^ keyPrevious) & keyPrevious & bits) != 0 || (keyHeld & bits) != 0;
  }

  public final void keyPressed(int code)
  {
    // Keys do nothing while the application is not running. Any key clears Application.paused, but
    // on the pause screen the key is not recorded.
    if (!Application.running) return;
    Application.paused = false;
    if (paused) return;
    // Cheat tracking is skipped while Font2.activeApp is GameApp.cheatLockedApp. A wrong key
    // resets progress to zero.
    if (Font2.activeApp != GameApp.cheatLockedApp) {
      if (cheatIndex >= cheatSequence.length)
        cheatIndex = 0;
      if (code == cheatSequence[cheatIndex]) {
        cheatIndex += 1;
        if (cheatIndex == cheatSequence.length) {
          cheatIndex = 0;
          cheatUnlocked = true;
          GameData.cheatValue = 90;
        }
      } else {
        cheatIndex = 0;
      }
    }

    if ((code >= KEY_NUM0) && (code <= KEY_NUM9)) {
      keyState |= 131072;
    }

    if (code == -6) {
      keyState |= 32768;
    }

    if (code == -7) {
      keyState |= 65536;
    }
    try
    {
      // getGameAction throws IllegalArgumentException for codes that are not valid keys. The catch
      // lets the digit switch below still run.
      int action = getGameAction(code);
      switch (action) { case DOWN:
        keyState |= 8; break;
      case LEFT:
        keyState |= 2; break;
      case RIGHT:
        keyState |= 4; break;
      case UP:
        keyState |= 1; break;
      case FIRE:
        // FIRE reported for key codes -6, -7 or -11 does not set bit 16.
        if ((code != -6) && (code != -7) && (code != -11)) {
          keyState |= 16;
        }
        break;
      }
    }
    catch (Exception e)
    {
    }

    // Digits also map directly, so 2, 4, 6, 8 and 5 set the direction and fire bits whatever game
    // action the device gives them.
    switch (code)
    {
    case KEY_NUM1:
      keyState |= 32; break;
    case KEY_NUM3:
      keyState |= 64; break;
    case KEY_NUM7:
      keyState |= 128; break;
    case KEY_NUM9:
      keyState |= 256; break;
    case KEY_NUM4:
      keyState |= 2; break;
    case KEY_NUM6:
      keyState |= 4; break;
    case KEY_NUM2:
      keyState |= 1; break;
    case KEY_NUM8:
      keyState |= 8; break;
    case KEY_NUM5:
      keyState |= 16; break;
    case KEY_STAR:
      keyState |= 16384; break;
    case KEY_NUM0:
      keyState |= 4096; break;
    case KEY_POUND:
      keyState |= 8192;
    }
  }

  public final void keyReleased(int code)
  {
    super.keyReleased(code);
    if (!Application.running) return;

    // Releasing 5 on the pause screen resumes the game: pauseAndFlush runs, the overlay is
    // dropped, and requestResume is left for restoreKeyState. No key bits change.
    if ((paused) && (code == KEY_NUM5)) {
      Application.pauseAndFlush();
      paused = false;
      requestResume = true;
      return;
    }
    int old = keyState;
    if (code == -6) keyState &= ~32768;
    if (code == -7) keyState &= ~65536;
    if ((code >= KEY_NUM0) && (code <= KEY_NUM9)) keyState &= ~131072;
    try
    {
      int action = getGameAction(code);
      switch (action) { case DOWN:
        keyState &= ~8; break;
      case LEFT:
        keyState &= ~2; break;
      case RIGHT:
        keyState &= ~4; break;
      case UP:
        keyState &= ~1; break;
      case FIRE:
        // Unlike in keyPressed, FIRE clears bit 16 for any code.
        keyState &= ~16; break;
      }
    }
    catch (Exception e)
    {
    }

    switch (code)
    {
    case KEY_NUM1:
      keyState &= ~32; break;
    case KEY_NUM3:
      keyState &= ~64; break;
    case KEY_NUM7:
      keyState &= ~128; break;
    case KEY_NUM9:
      keyState &= ~256; break;
    case KEY_NUM4:
      keyState &= ~2; break;
    case KEY_NUM6:
      keyState &= ~4; break;
    case KEY_NUM2:
      keyState &= ~1; break;
    case KEY_NUM8:
      keyState &= ~8; break;
    case KEY_NUM5:
      keyState &= ~16; break;
    case KEY_STAR:
      keyState &= ~16384; break;
    case KEY_NUM0:
      keyState &= ~4096; break;
    case KEY_POUND:
      keyState &= ~8192;
    }
    // These are the bits this release cleared. They are latched only if the last snapshot did not
    // see them down, meaning the whole press fell between two saveKeyState calls. For example, 5
    // pressed and released between frames gives cleared 16 and keyLatched 16.
    int cleared = (old ^ keyState);
    CalraRel.out.println("keyCleared = " + cleared);
    if ((cleared != 0) && ((cleared & keySnapshot) == 0)) {
      keyLatched |= cleared;
      CalraRel.out.println("ssliveQuickPressRelease = " + keyLatched);
    }
  }

  /**
   * Drops every live, latched and snapshot bit, so afterwards no key reads as down, pressed or
   * released.
   */
  public static void clearKeyState() {
    keyState = 0;
    keyLatched = 0;
    keySnapshot = 0;
    keyPrevious = 0;
    keyHeld = 0;
  }

  /**
   * paint shows the pause overlay until key 5 is released.
   */
  public static void requestPause() {
    paused = true;
  }

  /**
   * Hook that start calls on the current canvas. It does nothing by default.
   */
  public void onLoadComplete()
  {
  }

  /**
   * Repeats the static initializer, putting every static field back to its starting value. The new
   * clip stack's slots stay null until a GameView is constructed.
   */
  public static void staticClinitSuperClone()
  {
    CalraRel.classLoaded("p");
    viewport = new Rect(0, 0, 128, 160);
    displayWidth = 128;
    displayHeight = 160;
    frameRate = 60;
    clipCapacity = 5;
    clipStack = new Rect[clipCapacity];
    clipDepth = 0;
    paused = false;
    resumePending = false;
    requestResume = false;
    scaleX = 65536;
    scaleY = 65536;
    activityDepth = 0;
    frameCount = 0;
    keyState = 0;
    keyLatched = 0;
    keyPrevious = 0;
    keyHeld = 0;
    keySnapshot = 0;
    cheatUnlocked = false;
    cheatSequence = new int[] { KEY_NUM1, KEY_NUM3, KEY_NUM7, KEY_NUM9 };
    cheatIndex = 0;
    currentCanvas = null;
    debugOverlay = false;
    initialized = false;
  }

  /**
   * Sets every static reference to null and every number to zero. staticClinitSuperClone must
   * rebuild viewport, clipStack and cheatSequence before the class is used again.
   */
  public static void staticSuperCleaningRoutine()
  {
    viewport = null;
    displayWidth = 0;
    displayHeight = 0;
    frameRate = 0;
    clipCapacity = 0;
    clipStack = null;
    clipDepth = 0;
    paused = false;
    resumePending = false;
    requestResume = false;
    scaleX = 0;
    scaleY = 0;
    activityDepth = 0;
    frameCount = 0;
    keyState = 0;
    keyLatched = 0;
    keyPrevious = 0;
    keyHeld = 0;
    keySnapshot = 0;
    cheatUnlocked = false;
    cheatSequence = null;
    cheatIndex = 0;
    currentCanvas = null;
    debugOverlay = false;
    initialized = false;
  }
}
