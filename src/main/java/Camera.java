/** The map point shown at the screen's top-left corner. */
public final class Camera
{
	public static int x;
	public static int y;

	/** Moves the view; the weather's parallax reads the same x from ScrollState. */
	public static void moveTo(int x, int y)
	{
		Camera.x = x;
		Camera.y = y;
		if (ScrollState.instance == null)
			ScrollState.instance = new ScrollState();
		ScrollState.instance.position = x;
	}
}
