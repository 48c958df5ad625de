/**
 * Plain data holder pairing an integer id with two Tile arrays.
 */
public final class Layer {
	public int id;
	public Tile[] tiles;
	public Tile[] overlays;
}
