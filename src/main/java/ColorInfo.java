/**
 * A mutable holder of one int value, read and written directly.
 */
public final class ColorInfo {
    public int value;
}
