import java.util.Vector;

/** A plain list. */
public final class ItemList extends Vector {
}
