import java.util.Vector;

/** A plain list. */
public final class EffectList extends Vector {
}
