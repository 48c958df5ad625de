/**
 * Holds an NPC's template id, map position and status, all ints.
 */
public final class Npc {
    public int templateId;
    public int x;
    public int y;
    public int status;
}
