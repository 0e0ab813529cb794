package unnamed;

import com.dorbeno.j2me.lib.sys.Application;
import com.dorbeno.j2me.lib.sys.FixedMath;

import java.io.DataInputStream;
import java.io.InputStream;

import calrarel.CalraRel;

/**
 * Static camera state in fixed point, where 65536 stands for 1.0. Points are row vectors
 * multiplied on the left of the matrices, so row 3 holds the translation.
 */
public final class Camera3D
{

	static
	{
		CalraRel.classLoaded("l");
	}

	private static int[][] tmpMatrix = new int[4][4];
	private static int[][] matrixCopy = new int[4][4];
	private static int[] flatMatrix = new int[16];

	// animation frames data
	public static int[][][] frames;
	public static int[] frameDurations;

	private static int offsetX = 0;
	private static int offsetY = 0;

	// screen size (viewport size)
	private static int screenWidth = 128;
	private static int screenHeight = 160;
	private static int halfWidth = 64;
	private static int halfHeight = 80;

	// current camera plane (normal vector & offset)
	private static Pose tmpPose = new Pose();
	private static Pose pose = new Pose();

	// current camera position
	private static int[] position = new int[3];

	// current camera orientation
	private static int[] direction = new int[3];

	/**
	 * Multiply two matrices into the camera transformation
	 * and store the camera position and viewing direction.
	 *
	 * @param rotation Left matrix (4 rows by 4 columns)
	 * @param transformation Right matrix (4 rows by 4 columns)
	 * @param vec Camera position
	 */
	public static void transform(int[][] rotation, int[][] transformation, int[] vec)
	{
		// The product is rotation times transformation. It becomes the matrix projectVertex uses,
		// stored flat with element [i][j] at i*4+j.
		int[][] product = tmpMatrix;
		int[][] right = transformation;
		int[][] left = rotation;
		for (int i = 0; i < 4; i++)
		{
			product[i][0] =
				FixedMath.mulSigned(left[i][0], right[0][0]) +
				FixedMath.mulSigned(left[i][1], right[1][0]) +
				FixedMath.mulSigned(left[i][2], right[2][0]) +
				FixedMath.mulSigned(left[i][3], right[3][0]);
			product[i][1] =
				FixedMath.mulSigned(left[i][0], right[0][1]) +
				FixedMath.mulSigned(left[i][1], right[1][1]) +
				FixedMath.mulSigned(left[i][2], right[2][1]) +
				FixedMath.mulSigned(left[i][3], right[3][1]);
			product[i][2] =
				FixedMath.mulSigned(left[i][0], right[0][2]) +
				FixedMath.mulSigned(left[i][1], right[1][2]) +
				FixedMath.mulSigned(left[i][2], right[2][2]) +
				FixedMath.mulSigned(left[i][3], right[3][2]);
			product[i][3] =
				FixedMath.mulSigned(left[i][0], right[0][3]) +
				FixedMath.mulSigned(left[i][1], right[1][3]) +
				FixedMath.mulSigned(left[i][2], right[2][3]) +
				FixedMath.mulSigned(left[i][3], right[3][3]);
		}

		// Apply transformation to camera pose
		direction[0] = rotation[0][2];
		direction[1] = rotation[1][2];
		direction[2] = rotation[2][2];

		position[0] = vec[0];
		position[1] = vec[1];
		position[2] = vec[2];

		// The view direction is column 2 of rotation, and offset is its dot product with the
		// camera position. pose.values shares the direction array, so each call changes what both
		// pose and tmpPose see.
		pose.values = direction;
		pose.offset = Motion.dotVec(position, direction);

		// All buffers are shared statics, so calls must not overlap.
		int[][] dest = matrixCopy;
		int[][] source = tmpMatrix;
		int i, j;
		for (i = 0; i < 4; i++)
		{
			for(j = 0; j < 4; j++) dest[i][j] = source[i][j];
		}

		tmpPose.values = Camera3D.pose.values;
		tmpPose.offset = Camera3D.pose.offset;

		// Flatten the camera matrix
		int[] flatDst = Camera3D.flatMatrix;
		source = matrixCopy;

		for(i = 0; i < 4; i++)
			for(j = 0; j < 4; j++) flatDst[(i << 2) + j] = source[i][j];
	}

	/**
	 * Project a point to 2D screen.
	 * @return True if the projected depth is not negative.
	 * @param viewpoint Receives the screen coordinates, the depth and the perspective factor.
	 * @param point Point to project.
	 */
	public static boolean projectVertex(int[] viewpoint, int[] point)
	{
		// Treats point as (x, y, z, 1); vec[3] ends up as w.
		int[] flat = Camera3D.flatMatrix;
		int[] vec = viewpoint;

		vec[0] =
			FixedMath.mulSigned(point[0], flat[0])
		+ FixedMath.mulSigned(point[1], flat[0 + 4])
		+ FixedMath.mulSigned(point[2], flat[0 + 8])
		+ flat[0 + 12];

		vec[1] =
			FixedMath.mulSigned(point[0], flat[1])
		+ FixedMath.mulSigned(point[1], flat[1 + 4])
		+ FixedMath.mulSigned(point[2], flat[1 + 8])
		+ flat[1 + 12];

		vec[2] =
			FixedMath.mulSigned(point[0], flat[2])
		+ FixedMath.mulSigned(point[1], flat[2 + 4])
		+ FixedMath.mulSigned(point[2], flat[2 + 8])
		+ flat[2 + 12];

		vec[3] =
			FixedMath.mulSigned(point[0], flat[3])
		+ FixedMath.mulSigned(point[1], flat[3 + 4])
		+ FixedMath.mulSigned(point[2], flat[3 + 8])
		+ flat[3 + 12];

		// Perspective division, screen offset, scale
		int reciprocal = FixedMath.div(65536, vec[3]);

		// After division by w, screen x is halfWidth*(1 - x/w), still scaled by 65536. At width
		// 128, x/w of 0 gives 64 pixels and x/w of 1 gives 0, so screen x falls as x grows.
		vec[0] =
			FixedMath.mulSigned(vec[0], -reciprocal)
		+ 65536;
		vec[0] = vec[0] * Camera3D.halfWidth + offsetX;
		vec[1] =
			FixedMath.mulSigned(vec[1], -reciprocal)
		+ 65536;
		vec[1] = vec[1] * Camera3D.halfHeight + offsetY;
		vec[2] =
			FixedMath.mulSigned(vec[2], reciprocal);
		vec[3] = reciprocal;

		// False means negative depth; all four outputs are written either way.
		return vec[2] >= 0;
	}

	/**
	 * Load the animation frames from a resource.
	 *
	 * @return Number of frames read
	 */
	public static int loadFrames(String resourceName, int n, int i)
	{
		// Expects an int frame count, then for each frame four rows of three ints and an int
		// duration. The passed n and i are overwritten. A read error keeps the frames read so far
		// and still returns the header count.
		InputStream in = CalraRel.getResourceAsStream(Application.instance.getClass(), resourceName, "l");
		
		DataInputStream di = new DataInputStream(in);

		n = 0;
		try
		{
			n = di.readInt();
			frames = new int[n][4][3];
			frameDurations = new int[n];

			for (i = 0; i < n; i++)
			{
				for (int j = 0; j < 4; j++)
				{
					for (int k = 0; k < 3; k++)
					{
						frames[i][j][k] = di.readInt();
						// Row 3 is scaled by 6553/65536, about a tenth.
						if (j == 3) frames[i][j][k] = FixedMath.mulSigned(frames[i][j][k], 6553);
					}
				}
				frameDurations[i] = di.readInt();
			}
		}
		catch (Exception exception)
		{
		}
		try { di.close(); } catch (Exception exception) { }
		return n;
	}
	
	/**
	 * Set the display sizes (viewport sizes, not screen).
	 * 
	 * @param width Width of viewport
	 * @param height Height of viewport
	 */
	public static void setViewport(int x, int y, int width, int height)
	{
		screenWidth = width;
		screenHeight = height;
		// Odd sizes round down: a width of 175 gives a halfWidth of 87.
		halfWidth = screenWidth >> 1;
		halfHeight = screenHeight >> 1;
		offsetX = 0;
		offsetY = 0;
	}

	/**
	 * Store model basis into a matrix.
	 * 
	 * @param matrix Receives the basis
	 * @param origin Origin of the basis
	 */
	public static void setBasis(int[][] matrix, int[] origin, int[] i, int[] j, int[] k)
	{
		// The axes go into columns, and the translation row holds minus each axis dotted with
		// origin. A point p therefore maps to its coordinates along i, j and k relative to origin.
		matrix[0][0] = i[0];
		matrix[1][0] = i[1];
		matrix[2][0] = i[2];
		matrix[0][1] = j[0];
		matrix[1][1] = j[1];
		matrix[2][1] = j[2];
		matrix[0][2] = k[0];
		matrix[1][2] = k[1];
		matrix[2][2] = k[2];

		matrix[3][0] = - Motion.dotVec(i, origin);
		matrix[3][1] = - Motion.dotVec(j, origin);
		matrix[3][2] = - Motion.dotVec(k, origin);
		matrix[0][3] = 0;
		matrix[1][3] = 0;
		matrix[2][3] = 0;
		matrix[3][3] = 65536;
	}

	/**
	 * Set projective transformation into a matrix.
	 *
	 *   xScale|0|0|0
	 *   0|yScale|0|0
	 *   0|0|q|1
	 *   0|0|-q*znear|0
	 *
	 * @param znear Distance to nearest display plane
	 * @param zfar Distance to furthest display plane
	 * @param vfov Vertical field of view
	 * @param aspect Vertical scale
	 */
	public static void setPerspective(int[][] matrix, int znear, int zfar, int vfov, int aspect)
	{
		// Multiplying by 32768 halves vfov before both sine calls.
		int xScale = FixedMath.div(65536, FixedMath.div(FixedMath.sin(FixedMath.mulSigned(vfov, 32768)), FixedMath.sin(FixedMath.mulSigned(vfov, 32768) + 4194304)));
		int yScale = FixedMath.mulSigned(aspect, xScale);

		// znear must differ from zfar. Since w = z, depth after division is q*(z - znear)/z, which
		// is zero at znear. Example: znear 1 and zfar 11 give q = -1.1.
		int q = FixedMath.div(zfar, (znear - zfar));

		matrix[0][0] = xScale;
		matrix[0][1] = 0;
		matrix[0][2] = 0;
		matrix[0][3] = 0;

		matrix[1][0] = 0;
		matrix[1][1] = yScale;
		matrix[1][2] = 0;
		matrix[1][3] = 0;

		matrix[2][0] = 0;
		matrix[2][1] = 0;
		matrix[2][2] = q;
		matrix[2][3] = 65536;

		matrix[3][0] = 0;
		matrix[3][1] = 0;
		matrix[3][2] = - FixedMath.mulSigned(q, znear);
		matrix[3][3] = 0;
	}

	public Camera3D()
	{
	}

	/**
	 * Restores the statics to their initial values. frames and frameDurations are not set here and
	 * stay null until loadFrames runs.
	 */
	public static void staticClinitSuperClone()
	{
		CalraRel.classLoaded("l");
		tmpMatrix = new int[4][4];
		matrixCopy = new int[4][4];
		flatMatrix = new int[16];
		offsetX = 0;
		offsetY = 0;
		screenWidth = 128;
		screenHeight = 160;
		halfWidth = 64;
		halfHeight = 80;
		tmpPose = new Pose();
		pose = new Pose();
		position = new int[3];
		direction = new int[3];
	}

	public static void staticSuperCleaningRoutine()
	{
		// After this every buffer is null, so staticClinitSuperClone must run before the next
		// transform or projection.
		tmpMatrix = null;
		matrixCopy = null;
		flatMatrix = null;
		frames = null;
		frameDurations = null;
		offsetX = 0;
		offsetY = 0;
		screenWidth = 0;
		screenHeight = 0;
		halfWidth = 0;
		halfHeight = 0;
		tmpPose = null;
		pose = null;
		position = null;
		direction = null;
	}
}
