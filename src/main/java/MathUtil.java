import java.util.Random;

public final class MathUtil
{
	private static Random random = new Random();

	public static int abs(int v)
	{
		return v < 0 ? -v : v;
	}

	public static int sqrt(int v)
	{
		return (int) Math.sqrt(v);
	}

	/** A random int in [0, n). */
	public static int random(int n)
	{
		return n <= 0 ? 0 : random.nextInt(n);
	}

	/** An angle in degrees to [0, 360). */
	public static int wrap(int deg)
	{
		deg %= 360;
		return deg < 0 ? deg + 360 : deg;
	}

	/** cos of an angle in degrees, scaled by 1024. */
	public static int cos(int deg)
	{
		return (int) Math.floor(Math.cos(Math.toRadians(deg)) * 1024 + 0.5);
	}

	/** sin of an angle in degrees, scaled by 1024. */
	public static int sin(int deg)
	{
		return (int) Math.floor(Math.sin(Math.toRadians(deg)) * 1024 + 0.5);
	}

	/** The direction of (dx, dy), y up, in degrees 1..360 (360 = right, 90 = up; 0 for (0, 0)). */
	public static int angle(int dx, int dy)
	{
		// The degree whose unit vector points the same way: positive dot, smallest cross product.
		int best = 0;
		long bestCross = Long.MAX_VALUE;
		for (int d = 1; d <= 360; d++)
		{
			long cross = abs((int) ((long) dx * sin(d) - (long) dy * cos(d)));
			if ((long) dx * cos(d) + (long) dy * sin(d) > 0 && cross < bestCross)
			{
				bestCross = cross;
				best = d;
			}
		}
		return best;
	}

	public static int distance(int x1, int y1, int x2, int y2)
	{
		return sqrt((x2 - x1) * (x2 - x1) + (y2 - y1) * (y2 - y1));
	}

	public static boolean contains(int x, int y, int w, int h, int px, int py)
	{
		return px >= x && px <= x + w && py >= y && py <= y + h;
	}
}
