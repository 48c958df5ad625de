/**
 * Fields start as 0 and null until a caller assigns them.
 */
public final class Entry {

    public int index, count;
    public String name;
}
