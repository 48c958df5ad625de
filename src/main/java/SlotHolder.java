/**
 * Pairs an array of PartyMember slots with a separate count.
 */
public final class SlotHolder {
    public PartyMember[] slots;
    public int count;
}
