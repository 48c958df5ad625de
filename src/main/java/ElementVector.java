import java.util.Vector;

/** A plain list. */
public final class ElementVector extends Vector {
}
