/**
 * count is kept apart from slots.length; slots stays null until assigned.
 */
public final class SlotHolder {
    public Slot[] slots;
    public int count;
}
