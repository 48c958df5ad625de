/**
 * Links an effect template to a start time and a length.
 */
public final class Effect {
    public EffectTemplate template;
    public int timeStart;
    public int timeLength;
}
