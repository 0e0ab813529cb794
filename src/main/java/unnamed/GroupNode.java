/*
 * Widget that wraps one child widget. update gives it the child's size, and paint draws the child
 * offset by the group's position and clipped to the group's right and bottom edges.
 */
package unnamed;

import com.dorbeno.j2me.lib.sys.FixedMath;

import javax.microedition.lcdui.Graphics;

import calrarel.CalraRel;

public final class GroupNode extends Widget
{
  public Container frame;
  public Widget content;
  public boolean hidden = false;
  public boolean active = false;
  public boolean focused = false;
  public Container frameSource = null;
  private Rect savedRect;
  /**
   * Reused on every paint as the child's temporary bounds.
   */
  private Rect localRect = new Rect(0, 0, 0, 0);

  static { CalraRel.classLoaded("s"); }

  public GroupNode(boolean activeFlag)
  {
    this.active = activeFlag;
  }

  public GroupNode(Container parent) {
    this.frameSource = parent;
    this.active = true;
  }

  public final void update() {
    if (this.content != null) {
      this.content.update();
      this.bounds.width = this.content.bounds.width;
      this.bounds.height = this.content.bounds.height;
    }
  }

  public final void paint(Graphics g)
  {
    if (this.content != null) {
      // The child's bounds object is swapped out and put back after painting, so its stored
      // relative position does not change. For example, group bounds 10,20,50,30 and child bounds
      // 5,5,100,10 paint the child at 15,25 with width 45 and height 10.
      this.savedRect = this.content.bounds;
      this.localRect.x = (short)(this.bounds.x + this.content.bounds.x);
      this.localRect.y = (short)(this.bounds.y + this.content.bounds.y);
      this.localRect.width = (short)(FixedMath.min(this.localRect.x + this.content.bounds.width, this.bounds.x + this.bounds.width) - this.localRect.x);

      this.localRect.height = (short)(FixedMath.min(this.localRect.y + this.content.bounds.height, this.bounds.y + this.bounds.height) - this.localRect.y);

      this.content.bounds = this.localRect;
      this.content.paint(g);
      this.content.bounds = this.savedRect;
    }
  }

  public static void staticClinitSuperClone()
  {
    CalraRel.classLoaded("s");
  }

  public static void staticSuperCleaningRoutine()
  {
  }
}
