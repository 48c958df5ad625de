public final class Item {
    public int template;
    public int index;
}
