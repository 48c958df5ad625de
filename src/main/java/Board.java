/**
 * Plain mutable holder for a grid's row and column counts, labels and TimedOverlay entries.
 */
public final class Board {
    public byte kind;
    public String name;
    public int rows, cols;
    public int caption;
    public String[] labels;
    public TimedOverlay[] overlays;
}
