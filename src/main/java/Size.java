/**
 * Plain mutable holder for an int count plus an int width and height.
 */
public final class Size {
    public int count;
    public int width;
    public int height;
}
