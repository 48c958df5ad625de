/**
 * Numbers identifying a skill's template: its id, type and effect.
 */
public final class SkillTemplate {
    public int id;
    public int type;
    public int effectId;
}
