/**
 * One frame's outcome of Scroller.advance: the chosen cell (-1 for none), whether it was picked
 * this frame, and whether a drag is under way.
 */
public final class Result {
    public int index;
    public boolean selected;
    public boolean dragging;
}
