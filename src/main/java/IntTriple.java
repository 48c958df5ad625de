/**
 * Holds a fixed array of three ints, allocated at construction.
 */
public final class IntTriple {
    public int[] values = new int[3];
}
