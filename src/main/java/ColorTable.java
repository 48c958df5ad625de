/**
 * An array of ColorInfo holders, null until something assigns entries.
 */
public final class ColorTable {
    public ColorInfo[] entries;
}
