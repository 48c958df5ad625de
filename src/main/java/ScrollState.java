/** The horizontal scroll position, kept equal to Camera.x by Camera.moveTo. */
public final class ScrollState
{
	public static ScrollState instance;
	public int position;
}
