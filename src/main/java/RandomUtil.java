public final class RandomUtil
{
	/** A random int in [0, n). */
	public static int nextInt(int n)
	{
		return MathUtil.random(n);
	}

	/** A random int in [lo, hi], both included. */
	public static int nextRange(int lo, int hi)
	{
		return lo + MathUtil.random(hi - lo + 1);
	}
}
