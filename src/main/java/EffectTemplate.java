/**
 * An effect template's id and type, both plain public ints.
 */
public final class EffectTemplate {
    public int id;
    public int type;
}
