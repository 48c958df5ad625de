// One top-ticker message: its text, its font and how many ticks it holds.
public final class PathNode {
    public String path;
    public Style renderer;
    public int limit;

    public PathNode(String path, Style renderer, int limit) {
        this.path = path;
        this.renderer = renderer;
        this.limit = limit;
    }
}
