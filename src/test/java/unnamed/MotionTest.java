/*
 * Checks that Motion.normalizeVec writes the unit vector into out and returns the input's length,
 * in 16.16 fixed point.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MotionTest
{
	@Test
	public void normalizeVecGivesUnitLengthAndZeroForTinyVectors()
	{
		int[] out = new int[2];
		// (3, 4) has length 5 and unit vector (0.6, 0.8). (0, -0.5) has length 0.5 and unit vector
		// (0, -1).
		assertEquals(5.0, Motion.normalizeVec(out, new int[] { 3 << 16, 4 << 16 }) / 65536.0, 0.002);
		assertEquals(0.6, out[0] / 65536.0, 0.002);
		assertEquals(0.8, out[1] / 65536.0, 0.002);
		assertEquals(0.5, Motion.normalizeVec(out, new int[] { 0, -32768 }) / 65536.0, 0.002);
		assertEquals(-1.0, out[1] / 65536.0, 0.002);
		// Components of 500 are under 0.01 each, and such a vector gives 0 for the length and for
		// both outputs.
		assertEquals(0, Motion.normalizeVec(out, new int[] { 500, 500 }));
		assertEquals(0, out[0]);
		assertEquals(0, out[1]);
	}
}
