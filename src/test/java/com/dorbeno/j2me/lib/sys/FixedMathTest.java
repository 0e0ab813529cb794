/*
 * Checks FixedMath's 16.16 fixed-point helpers, where 65536 is 1.0 and an angle of 64.0 is a
 * quarter turn. The sine tables load through a started shell, and the rest are pure arithmetic
 * checks.
 */
package com.dorbeno.j2me.lib.sys;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import unnamed.TestShell;

public class FixedMathTest
{
	@Test
	public void tablesFromMathBinGiveSineAndItsInverse()
	{
		TestShell.start();
		FixedMath.loadTables();
		// 64 and 192 are a quarter and three quarters of a turn, so the sine is +1.0 and -1.0.
		assertEquals(65536, FixedMath.sin(64 << 16));
		assertEquals(-65536, FixedMath.sin(192 << 16));
		// 30 degrees is 21.33 in units of 64.0 a quarter turn.
		assertEquals(21.333, FixedMath.asin(32768) / 65536.0, 0.01);
		assertEquals(-21.333, FixedMath.asin(-32768) / 65536.0, 0.01);
		// An input above 1.0, here 70000, is clamped to the quarter turn.
		assertEquals(64 << 16, FixedMath.asin(70000));
	}

	@Test
	public void mulFloorsWhileMulSignedRoundsTowardZero()
	{
		// 1.5 times 2.0 gives 3.0. The product of -1/65536 and 0.5 floors to -1 with mul but goes
		// toward zero to 0 with mulSigned. mulSigned keeps the sign of each operand.
		assertEquals(196608, FixedMath.mul(98304, 131072));
		assertEquals(-1, FixedMath.mul(-1, 32768));
		assertEquals(0, FixedMath.mulSigned(-1, 32768));
		assertEquals(-196608, FixedMath.mulSigned(-98304, 131072));
		assertEquals(196608, FixedMath.mulSigned(-98304, -131072));
	}

	@Test
	public void divAndSqrt()
	{
		// 1.0 / 2.0 is 0.5 and the root of 4.0 is 2.0; a negative input to sqrt gives 0.
		assertEquals(32768, FixedMath.div(65536, 131072));
		assertEquals(-32768, FixedMath.div(-65536, 131072));
		assertEquals(131072, FixedMath.sqrt(262144));
		assertEquals(0, FixedMath.sqrt(-262144));
	}

	@Test(expected = ArithmeticException.class)
	public void divByZeroThrows()
	{
		FixedMath.div(65536, 0);
	}

	@Test
	public void parseReadsDecimalsAndSigns()
	{
		// 85.33333 times 65536 is about 5592405.1, so parse keeps 5592405. A trailing point, as in
		// "3.", is allowed.
		assertEquals(98304, FixedMath.parse("1.5"));
		assertEquals(-131072, FixedMath.parse("-2"));
		assertEquals(5592405, FixedMath.parse("85.33333"));
		assertEquals(196608, FixedMath.parse("3."));
	}

	@Test
	public void lerpClampsT()
	{
		// t is fixed point: 0.5 gives the midpoint 50, while t below 0 or above 1.0 clamps to the
		// ends 0 and 100.
		assertEquals(50, FixedMath.lerp(32768, 0, 100));
		assertEquals(0, FixedMath.lerp(-5, 0, 100));
		assertEquals(100, FixedMath.lerp(70000, 0, 100));
	}
}
