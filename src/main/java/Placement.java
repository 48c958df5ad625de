/** One region drawn at an offset; mode 1 mirrors, layer 0 is in front of the character. */
public final class Placement {
	public short offsetX;
	public short offsetY;
	public byte regionIndex;
	public byte mode;
	public byte layer;

	public Placement(short offsetX, short offsetY, byte regionIndex) {
		this.offsetX = offsetX;
		this.offsetY = offsetY;
		this.regionIndex = regionIndex;
	}
}
