/**
 * Plain mutable holder of public ints with no checks; callers keep values consistent.
 */
public final class Layout {
    public int x;
    public int height;
    public int width;
    public int y;
    public int tileState;
    public int baseSize;
    public int cellSize2;
    public int groupCode;
    public int columns;
    public int rows;
    public int spacing;
    public int init;
    public int margin;
}
