import java.util.Vector;

/** AutoHitFilter's item filter: on or off, and the item templates it keeps. */
public final class ItemFilter {
    public static boolean enabled;
    public static Vector list = new Vector();
}
