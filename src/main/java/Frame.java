/** One source rectangle of an auto effect's image. */
public final class Frame {
	public int srcX;
	public int srcY;
	public int width;
	public int height;
}
