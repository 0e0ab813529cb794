package com.dorbeno.j2me.lib.sys;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import calrarel.CalraRel;

/**
 * Provides common math operations for fixed-point integers.
 */
public final class FixedMath {
	static {
		CalraRel.classLoaded("com.dorbeno.j2me.lib.sys.b");
	}
	
	/** The sine table, loaded from /math.bin. */
	private static int[] sinTable = null;
	
	/** The inverse sine table, loaded from /math.bin. */
	private static int[] asinTable = null;
	
	/** The precomputed multiplier that converts an input value to an inverse sine table position. */
	private static int fixedStep = parse("85.33333");
	
	/**
	 * Static loading method.
	 */
	public static final void loadTables() {
		// Load the tables from a file
		InputStream is = CalraRel.getResourceAsStream(Application.instance.getClass(), "/math.bin", "com.dorbeno.j2me.lib.sys.b");
		
		DataInputStream dis = new DataInputStream(is);
		
		try {
			// Read in the sin table
			short length;
			sinTable = new int[length = dis.readShort()];
			for (int i=0; i < length; i++)
				sinTable[i] = dis.readInt();
			
			// Read in the inverse sine table, stored as two counts
			int asinLength = dis.readShort() + dis.readShort();
			asinTable = new int[asinLength];
			for (int i=0; i < asinLength; i++)
				asinTable[i] = dis.readInt();
		} catch (IOException e) {
		} finally {
			try { dis.close(); } catch (Exception e) { }
		}
	}
	
	/**
	 * Multiplies two fixed-point numbers together to obtain a fixed-point
	 * result.
	 *
	 * @param a  The first fixed-point number.
	 * @param b  The second fixed-point number.
	 *
	 * @return  The fixed-point product.
	 */
	public static final int mul(int a, int b) {
		// Values are 16.16 fixed point. For example, 1.5 (98304) times 2.0 (131072) gives 196608,
		// which is 3.0. The long keeps the intermediate product from overflowing.
		return (int)(((long)a * b) >> 16);
	}
	
	/**
	 * Multiplies two fixed-point numbers together, where one or both
	 * can be negative.
	 *
	 * @param a  The first number.
	 * @param b  The second number.
	 *
	 * @return  The product.
	 */
	public static final int mulSigned(int a, int b) {
		if (((a ^ b) & 0x80000000) != 0)
			return -mul(-a, b);
		else
			return mul(a, b);
	}
	
	/**
	 * Divides two fixed-point numbers.
	 *
	 * @param a  The numerator.
	 * @param b  The denominator.
	 *
	 * @return  The fixed-point quotient.
	 */
	public static final int div(int a, int b) {
		// A zero denominator throws ArithmeticException. For example, div(65536, 131072) gives
		// 32768, which is 0.5.
		return (int)(((long)a << 16) / b);
	}
	
	/**
	 * Returns the absolute value.
	 */
	public static final int abs(int i) {
		if (i < 0) return -i;
		else       return  i;
	}
	
	/**
	 * Returns the minimum value.
	 */
	public static final int min(int i, int j) {
		if (i < j) return i;
		else       return j;
	}
	
	/**
	 * Returns the maximum value.
	 */
	public static final int max(int i, int j) {
		if (i > j) return i;
		else       return j;
	}
	
	/**
	 * Returns the maximum value.
	 */
	public static final short maxShort(short i, short j) {
		if (i > j) return i;
		else       return j;
	}
	
	/**
	 * Return the value clamped between the two extremes.
	 */
	public static final int clamp(int i, int min, int max) {
		if      (i < min) return min;
		else if (i > max) return max;
		else              return i;
	}
	
	/**
	 * Interpolate between v0 and v1, where t ranges from 0 to 65536.
	 */
	public static final int lerp(int t, int v0, int v1) {
		// For example, lerp(32768, 0, 100) gives 50.
		t = clamp(t, 0, 65536);
		return mulSigned(v1 - v0, t) + v0;
	}
	
	/**
	 * Returns a sine value for a specified angle, interpolated between
	 * two table entries.
	 *
	 * @param i  The fixed-point table position; the integer part wraps at 256.
	 *
	 * @return  The interpolated fixed-point table value.
	 */
	public static final int sin(int i) {
		// Entry trigIndex + 1 is also read, so sinTable needs at least 257 entries.
		int trigIndex = (i >> 16) & 0xff;
		int trigFraction = i & 65535;
		int a = sinTable[trigIndex];
		int b = sinTable[trigIndex + 1];
		return mulSigned(a, 65536 - trigFraction) + mulSigned(b, trigFraction);
	}
	
	/**
	 * Returns the inverse sine of a value, interpolated between two table
	 * entries.  Negative input gives the negated result of the positive input.
	 *
	 * @param i  The fixed-point input value.
	 *
	 * @return  The fixed-point angle, where 64.0 is a quarter turn, at most 64 in magnitude.
	 */
	public static final int asin(int i) {
		int sign = 0;
		int table = 0;
		
		// Work on the absolute value
		if (i < 0) {
			i = -i;
			sign = 1;
		}
		
		// Below 0.75 scale into the first part of the table, else use the second part
		int i2;
		// 49152 is 0.75. Multiplied by fixedStep (about 85.333), it reaches position 64.0, so the
		// first part uses entries 0 to 64 and the second part starts at 65.
		if (i < 49152)
			i2 = mul(i, fixedStep);
		else {
			// Each input unit above 0.75 advances 768/65536 of an entry, so inputs from 0.75 to
			// 1.0 span positions 0 to 192.
			i2 = (i - 49152) * 768;
			table = 65;
		}
		
		// Compute answer
		int a, b;
		// 96 << 17 is position 192.0, reached at input 1.0. From there on the result stays at
		// 64.0.
		if (i2 >= (96 << 17))
			a = 65536 * 64;
		else {
			int trigIndex = (i2 < 0) ? -(-i2 >> 16) : (i2 >> 16);
			int trigFraction = i2 & 65535;
			a = asinTable[table + trigIndex];
			b = asinTable[table + trigIndex+1];
			a = mulSigned(a, 65536 - trigFraction) + mulSigned(b, trigFraction);
		}
		
		// Restore the sign
		if (sign != 0)
			a = -a;
		
		// Return value
		return a;
	}
	
	/**
	 * Returns the fixed-point square root of a non-negative fixed-point value.
	 *
	 * @param i  The fixed-point value to root.
	 *
	 * @return  The fixed-point root.
	 */
	public static final int sqrt(int i) {
		// For example, sqrt(262144), which is 4.0, gives 131072, which is 2.0. A negative input
		// gives 0, because no step ever fits the remainder.
		int remainder = i;
		int root = 0;
		int place = 0x00010000;
		place = (i > place) ? i : 0x00010000;
		
		do {
			long tmp;
			if ((tmp = ((long)place * ((root << 1) + place)) >> 16) <= remainder) {
				remainder -= tmp;
				root += place;
			}
			place >>= 1;
		} while (place != 0);
		
		return root;
	}
	
	/**
	 * Convert the input decimal string into a fixed-point integer.
	 *
	 * @param string  A string containing a decimal integer.
	 *
	 * @return  The fixed-point format integer.
	 */
	public static final int parse(String string) {
		// For example, "1.5" gives 15 with divisor 10, so the result is 98304. A '-' anywhere
		// negates the value, and other non-digits are skipped. A '.' with no digits after it
		// leaves divisor 1, so the value is treated as an integer.
		long result = 0;
		int divisor = 0;
		boolean negative = false;
		
		for (int i=0; i < string.length(); i++) {
			char c = string.charAt(i);
			if      (c == '.') divisor = 1;
			else if (c == '-') negative = true;
			else if (c < '0' || c > '9') continue;
			else {
				result *= 10;
				divisor *= 10;
				result += c - '0';
			}
		}
		
		if (negative) result = -result;
		if (divisor > 1) return div((int)result, divisor);
		else {
			if ((int)result < 0)
				return -(-(int)result << 16);
			else
				return  (int)result << 16;
		}
	}
	public static void staticClinitSuperClone(){
		CalraRel.classLoaded("com.dorbeno.j2me.lib.sys.b");
		sinTable=null;
		asinTable=null;
		FixedMath.fixedStep=parse("85.33333");
	}
	public static void staticSuperCleaningRoutine(){
		FixedMath.sinTable=null;
		FixedMath.asinTable=null;
	}

}
