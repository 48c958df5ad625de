public final class Slots {
    public Item[] items;
    
    /**
     * Values outside 0–3 leave items null.
     */
    public Slots(final int t) {
        if (t == 0) {
            this.items = new Item[8];
        }
        if (t == 1) {
            this.items = new Item[18];
        }
        if (t == 2) {
            this.items = new Item[10];
        }
        if (t == 3) {
            this.items = new Item[2];
        }
    }
}
