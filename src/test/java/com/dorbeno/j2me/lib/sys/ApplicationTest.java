/*
 * Checks two static helpers of Application: number padding and the frame throttle.
 */
package com.dorbeno.j2me.lib.sys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ApplicationTest
{
	@Test
	public void padNumberPadsToAmountWithPad()
	{
		assertEquals("007", Application.padNumber(7, 3, '0'));
		assertEquals("    7", Application.padNumber(7, 5, ' '));
		assertEquals("000", Application.padNumber(0, 3, '0'));
		// A number longer than the amount is kept whole, not cut.
		assertEquals("12345", Application.padNumber(12345, 3, '0'));
	}

	@Test
	public void throttleFrameWaitsTwoAndAHalfSecondsFromTheLastCall()
	{
		// The second call must not return until 2500 ms after the first call's lastFrameMillis, so
		// this test takes at least 2.5 s.
		Application.throttleFrame();
		long first = Application.lastFrameMillis;
		Application.throttleFrame();
		assertTrue(System.currentTimeMillis() - first >= 2500);
	}
}
