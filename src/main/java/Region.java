/** A source rectangle of a skill effect's sheet. */
public final class Region {
	public short x;
	public short y;
	public int width;
	public int height;

	public Region(int x, int y, int width, int height) {
		this.x = (short) x;
		this.y = (short) y;
		this.width = width;
		this.height = height;
	}
}
