import java.util.Vector;

/** A plain list. */
public final class MyVector extends Vector {
}
