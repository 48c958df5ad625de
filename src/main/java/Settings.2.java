/**
 * All four fields start at zero, and nothing here checks their ranges.
 */
public final class Settings {
    public int count;
    public int width;
    public int limit;
    public int depth;
}
