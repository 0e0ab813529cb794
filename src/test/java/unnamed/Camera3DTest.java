/*
 * Checks Camera3D: setting up a perspective and a basis, combining them with transform, projecting
 * single vertices, and reading frame data from a resource. The shell starts once for the whole
 * class.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.junit.BeforeClass;
import org.junit.Test;

public class Camera3DTest
{
	@BeforeClass
	public static void startForTables()
	{
		TestShell.start();
	}

	@Test
	public void projectsTheViewAxisToTheCentreAndPointsBehindToNegativeDepth()
	{
		int[][] perspective = new int[4][4], basis = new int[4][4];
		// znear 1, zfar 11, a quarter turn (90 degrees) of view, aspect 1.
		Camera3D.setPerspective(perspective, 65536, 11 << 16, 64 << 16, 65536);
		int[] origin = { 0, 0, 0 };
		// The basis is the identity axes at the origin, so camera space equals world space.
		Camera3D.setBasis(basis, origin, new int[] { 65536, 0, 0 }, new int[] { 0, 65536, 0 }, new int[] { 0, 0, 65536 });
		Camera3D.transform(basis, perspective, origin);
		int[] v = new int[4];
		// On the view axis at z = 5 the point lands in the centre of the 128x160 screen. v[3] is
		// about 1/5, that is 65536 / 5 = 13107.
		Camera3D.projectVertex(v, new int[] { 0, 0, 5 << 16 });
		assertEquals(64 << 16, v[0]);
		assertEquals(80 << 16, v[1]);
		assertEquals(13107, v[3], 2);
		// A point off the axis: x/w of 1 reaches the left edge.
		Camera3D.projectVertex(v, new int[] { 5 << 16, 0, 5 << 16 });
		// At a 90-degree view, x/z = 1 is the edge of the view, and it maps to screen x 0, the
		// left side.
		assertEquals(0, v[0] >> 16, 1);
		// A point behind the camera makes projectVertex return false.
		assertFalse(Camera3D.projectVertex(v, new int[] { 0, 0, -5 << 16 }));
	}

	@Test
	public void loadFramesReadsRowsAndScalesRowThree() throws IOException
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		// The resource holds a frame count of 1, then twelve values 1..12 read as four rows of
		// three, then the duration 250.
		out.writeInt(1);
		for (int i = 0; i < 12; i++)
			out.writeInt((i + 1) << 16);
		out.writeInt(250);
		TestShell.writeResource("frames.bin", bytes.toByteArray());
		// Row 1 starts with 4 and row 2 ends with 9. Row 3 (10, 11, 12) comes back divided by ten,
		// so 10 becomes 1.0 and 12 becomes 1.2.
		assertEquals(1, Camera3D.loadFrames("/frames.bin", 0, 0));
		assertEquals(4 << 16, Camera3D.frames[0][1][0]);
		assertEquals(9 << 16, Camera3D.frames[0][2][2]);
		assertEquals(10.0 / 10, Camera3D.frames[0][3][0] / 65536.0, 0.01);
		assertEquals(12.0 / 10, Camera3D.frames[0][3][2] / 65536.0, 0.01);
		assertEquals(250, Camera3D.frameDurations[0]);
	}
}
