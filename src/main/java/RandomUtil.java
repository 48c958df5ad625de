import java.util.Random;

public final class RandomUtil
{
	private static Random random = new Random();

	/** A random int in [0, n). */
	public static int nextInt(int n)
	{
		return random.nextInt(n);
	}

	/** A random int in [lo, hi], both included. */
	public static int nextRange(int lo, int hi)
	{
		return lo + random.nextInt(hi - lo + 1);
	}
}
