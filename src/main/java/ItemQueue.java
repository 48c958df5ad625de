import java.util.Vector;

/** A plain list. */
public final class ItemQueue extends Vector {
}
