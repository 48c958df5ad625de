import java.util.Vector;

/** A plain list. */
public final class ObjectList extends Vector {
}
