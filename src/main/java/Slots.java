/**
 * Holds an item array sized by kind: 8, 18, 10 or 2 for kinds 0 to 3.
 */
public final class Slots {
    public Item[] items;
    
    /**
     * Any other kind leaves items null.
     */
    public Slots(final int kind) {
        if (kind == 0) {
            this.items = new Item[8];
        }
        if (kind == 1) {
            this.items = new Item[18];
        }
        if (kind == 2) {
            this.items = new Item[10];
        }
        if (kind == 3) {
            this.items = new Item[2];
        }
    }
}
