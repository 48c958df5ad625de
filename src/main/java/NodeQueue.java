import java.util.Vector;

/** A plain list. */
public final class NodeQueue extends Vector {
}
