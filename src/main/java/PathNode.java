// One top-ticker message: its text, its font and how many ticks it holds.
public final class PathNode {
    public String text;
    public Style style;
    public int duration;

    public PathNode(String text, Style style, int duration) {
        this.text = text;
        this.style = style;
        this.duration = duration;
    }
}
