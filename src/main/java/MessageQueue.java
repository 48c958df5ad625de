import java.util.Vector;

/** A plain list. */
public final class MessageQueue extends Vector {
}
