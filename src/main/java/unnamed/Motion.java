/*
 * Moves a widget's bounds from where it stood at construction by (dx, dy) along the FixedMath.sin
 * curve, after a delay and over a duration, both in milliseconds. tick is called each frame and
 * advances by Application.elapsedMillis. When done, the motion snaps to the end position, passes
 * its tick count to Font2.tickSink and removes itself through Font2.removeMotion. Static helpers
 * add, subtract, dot and normalize fixed-point int vectors.
 */
package unnamed;

import com.dorbeno.j2me.lib.sys.Application;
import com.dorbeno.j2me.lib.sys.FixedMath;

import calrarel.CalraRel;

public class Motion
{
  private int remaining;
  private int duration;
  private Widget target;
  private int pendingTicks;
  private int startX;
  private int startY;
  private int deltaX;
  private int deltaY;

  static
  {
    CalraRel.classLoaded("t");
  }

  public Motion(int delayMs, int durationMs, Widget w, int ticks, int dx, int dy)
  {
    // Starts negative by the delay, so the first delayMs of ticks leave the widget where it is.
    this.remaining = -delayMs;
    this.duration = durationMs;
    this.target = w;
    this.pendingTicks = ticks;
    // The start point is read here, so the widget must be placed before the Motion is built.
    this.startX = this.target.bounds.x;
    this.startY = this.target.bounds.y;
    this.deltaX = dx;
    this.deltaY = dy;
  }

  public final void tick() {
    this.remaining += Application.elapsedMillis;
    // Finishing sets the exact end point, so rounding in the eased steps cannot leave the widget
    // short.
    if (this.remaining > this.duration)
    {
      if (this.pendingTicks > 0) {
        Font2.tickSink.addTicks(this.pendingTicks);
      }
      Font2.removeMotion(this);
      this.remaining = this.duration;
      this.target.bounds.x = ((short)(this.startX + this.deltaX));
      this.target.bounds.y = ((short)(this.startY + this.deltaY));
    } else {
      if (this.remaining <= 0) return;

      // phase runs from 0 to 4194304 as remaining goes from 0 to duration. With a delay of 100 and
      // a duration of 400, 300 ms in gives remaining 200 and phase 2097152.
      int phase = (int)(((long)this.remaining << 22) / this.duration);
      int eased = FixedMath.sin(phase);
      // fixed-point products rounded toward zero
      this.target.bounds.x = ((short)(this.startX + (eased * this.deltaX < 0 ? -(-(eased * this.deltaX) >> 16) : eased * this.deltaX >> 16)));
      this.target.bounds.y = ((short)(this.startY + (eased * this.deltaY < 0 ? -(-(eased * this.deltaY) >> 16) : eased * this.deltaY >> 16)));
    }
  }

  public Motion()
  {
  }

  /**
   * out may be a or b, since each component is read before its own slot is written.
   */
  public static void subtractVec(int[] out, int[] a, int[] b) {
    out[0] = (a[0] - b[0]);
    out[1] = (a[1] - b[1]);
    out[2] = (a[2] - b[2]);
  }

  public static void addVec(int[] out, int[] a, int[] b) {
    out[0] = (a[0] + b[0]);
    out[1] = (a[1] + b[1]);
    out[2] = (a[2] + b[2]);
  }

  public static int dotVec(int[] a, int[] b) {
    return FixedMath.mulSigned(a[0], b[0]) + 
      FixedMath.mulSigned(a[1], b[1]) + 
      FixedMath.mulSigned(a[2], b[2]);
  }

  /**
   * Normalizes only the first two components into out and returns the length, both in 16.16. A
   * squared length of 16/65536 or less gives a zero vector and returns 0. For example, (3.0, 4.0)
   * has a squared length of 25.0, under 32.0, so it is scaled to (96.0, 128.0) with length 160.0,
   * giving (0.6, 0.8) and a return of 5.0.
   */
  public static int normalizeVec(int[] out, int[] v)
  {
    long magSqA = ((long)v[0] * v[0] >> 16) + 
      ((long)v[1] * v[1] >> 16);

    if (magSqA <= 16L) {
      out[0] = (out[1] = 0);
      return 0;
    }

    // small vectors are scaled up and large ones down to keep precision and range
    if (magSqA < 2097152L) {
      int[] scaled = { v[0] << 5, v[1] << 5 };

      int mag2 = (int)(((long)scaled[0] * scaled[0] >> 16) + 
        ((long)scaled[1] * scaled[1] >> 16));

      int len = FixedMath.sqrt(mag2);
      int inv = FixedMath.div(65536, len);
      out[0] = FixedMath.mulSigned(scaled[0], inv);
      out[1] = FixedMath.mulSigned(scaled[1], inv);
      return len >> 5;
    }
    // Above the int range the components are shifted down by 8 so the squared sum fits an int for
    // sqrt, and the length is shifted back up.
    if (magSqA > 2147483647L) {
      int[] scaled = { v[0] < 0 ? -(-v[0] >> 8) : v[0] >> 8, v[1] < 0 ? -(-v[1] >> 8) : v[1] >> 8 };

      int mag2 = (int)(((long)scaled[0] * scaled[0] >> 16) + 
        ((long)scaled[1] * scaled[1] >> 16));

      int len = FixedMath.sqrt(mag2);
      int inv = FixedMath.div(65536, len);
      out[0] = FixedMath.mulSigned(scaled[0], inv);
      out[1] = FixedMath.mulSigned(scaled[1], inv);
      return len << 8;
    }

    int len = FixedMath.sqrt((int)magSqA);
    int inv = FixedMath.div(65536, len);
    out[0] = FixedMath.mulSigned(v[0], inv);
    out[1] = FixedMath.mulSigned(v[1], inv);
    return len;
  }

  public static void staticClinitSuperClone()
  {
    CalraRel.classLoaded("t");
  }

  public static void staticSuperCleaningRoutine()
  {
  }
}
