/**
 * Pairs an item's template id with an index; both default to zero.
 */
public final class Item {
    public int templateId;
    public int index;
}
