/**
 * Public mutable flags; selected starts at -1 and done at false.
 */
public final class Flags {
    public boolean ready;
    public int selected = -1;
    public boolean done = false;
}
