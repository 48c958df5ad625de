/**
 * Mutable record of one tile's fields, all filled by the single constructor and left public so
 * callers can change them later. Two checks classify the tile by its signed byte kind: isSpecial
 * accepts 23 to 25 inclusive, so a kind of 20 or -1 passes neither check. LIMIT is one static int
 * shared by every tile and not read by either shown method.
 */
public final class Tile {
    public short height;
    public byte kind;
    public byte state;
    public String label;
    public String baseSize;
    public byte style;
    public short cellSize2;
    public short delay;
    public boolean visible;
    public static int LIMIT = 134;

    public Tile(short height,
                byte kind, byte state, String label, String baseSize, byte style, short cellSize2, short delay,
                boolean visible) {
        this.height = height;
        this.kind = kind;
        this.state = state;
        this.label = label;
        this.baseSize = baseSize;
        this.style = style;
        this.cellSize2 = cellSize2;
        this.delay = delay;
        this.visible = visible;
    }

    /**
     * Inclusive range 0 to 15. Byte is signed, so negative kinds are never basic.
     */
    public final boolean isBasic() {
        if (this.kind >= 0 && this.kind <= 15) {
            return true;
        }

        return false;
    }

    public final boolean isSpecial() {
        if (kind >= 23 && kind <= 25) {
            return true;
        }

        return false;
    }
}
