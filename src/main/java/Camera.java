/** The map point shown at the screen's top-left corner. */
public final class Camera
{
	public static int x;
	public static int y;
}
