/**
 * Mutable holder of integer position, size and grid values, with one shared static instance; all
 * fields are public, and setSize writes width and height together.
 */
public final class Layout {
    // the version panel's corner (GameCanvas.setPanel)
    public static Layout origin = new Layout();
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

    /**
     * Stores both values exactly as given, without checks, so zero or negative sizes are kept.
     */
    public final void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
