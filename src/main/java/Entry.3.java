public final class Entry {
    public int code;
    public int index;
    public int weight;
    public String label;
    public String text;
    public int baseSize;
    public int limit;

    /**
     * code arrives as a byte, so it always holds -128 to 127 despite its int field.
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
