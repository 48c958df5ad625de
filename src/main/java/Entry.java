/**
 * Holds public mutable fields without validation; the no-argument constructor leaves each at zero
 * or null.
 */
public final class Entry {

    public int index, count;
    public String name;
    public int id;
    public String label;

    public int offset;
    public int length;
    public String[][] table;
    public int code;
    public int weight;
    public String text;
    public int baseSize;
    public int limit;

    public Entry() {
    }

    /**
     * Widens the byte code to int and sets seven fields; count, name, id, offset, length and table
     * keep their defaults.
     */
    public Entry(byte code, int index, int weight, String label, String text, int baseSize, int limit) {
        this.index    = index;
        this.weight   = weight;
        this.code     = code;
        this.label    = label;
        this.text     = text;
        this.baseSize = baseSize;
        this.limit    = limit;
    }
}
