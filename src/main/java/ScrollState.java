/** The horizontal scroll position the weather's parallax reads. */
public final class ScrollState
{
	public static ScrollState instance;
	public int position;
}
