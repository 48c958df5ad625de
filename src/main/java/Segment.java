/**
 * A mutable pair of integer coordinates, x and y.
 */
public final class Segment {
    public int x;
    public int y;
}
