import java.util.Vector;

/** A character on the map; myChar() is the player's own. */
public final class Char {
    private static Char me = new Char();

    public int charId;
    public String name;
    public int x;
    public int y;
    public int height = 40;
    public int width = 24;
    // Follower's pending hit, cleared when it arrives (then it calls flush(), and redraw() while dirty).
    public Object pendingEvent;
    public boolean dirty;
    public int hp;
    public int maxHp;
    public int mp;
    public int maxMp;
    public int classId;
    public int taskId;
    public Task task;
    public Vector skills = new Vector();
    public Vector effects = new Vector();
    // The bag; an item's index is its place here.
    public Item[] items = new Item[0];
    public Mob mobFocus;
    public Char charFocus;
    public boolean needsInit;
    // The speech bubble over this character (ChatBubble), null when none.
    public ChatBubble bubble;

    public static boolean autoRevive;
    public static boolean autoBuff;
    public static boolean allowGroupBuff;
    public static boolean allowSkill31;
    public static boolean checkHpForSkill4;
    public static int hpPercent = 50;

    public static Char myChar() {
        return me;
    }

    public static void moveTo(int x, int y) {
        me.x = x;
        me.y = y;
    }

    public final void flush() {
    }

    public final void redraw() {
        dirty = false;
    }

    public final void usePotion(int templateId) {
        int index = findSlot(templateId);
        if (index >= 0) {
            Service.getInstance().useItem(index);
            // five sparkles rise around the character
            Entity.effects.addElement(new Sparkle(x, y));
        }
    }

    // No skill animations are loaded, so there is nothing to play.
    public final void useSkill(Object paint, int dir) {
    }

    /** The bag index of an item of this template, or -1. */
    public static int findSlot(int templateId) {
        Item item = findItem(templateId);
        return item == null ? -1 : item.index;
    }

    public static Item findItem(int templateId) {
        for (int i = 0; i < me.items.length; i++) {
            if (me.items[i] != null && me.items[i].templateId == templateId) {
                return me.items[i];
            }
        }
        return null;
    }
}
