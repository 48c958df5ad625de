/**
 * Plain mutable holder; ints start at zero, references at null.
 */
public final class Entry {
    public int id;
    public String label;

    public int index;
    public int offset;
    public int length;
    /**
     * Rows of this array may differ in length.
     */
    public String[][] table;
}
