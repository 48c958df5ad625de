import java.util.Vector;

/** A plain list. */
public final class RecordList extends Vector {
}
