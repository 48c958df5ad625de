/*
 * Keeps the current map, zone and their contents as static state, filled from server messages.
 * enterGame reads the player's character, skills, items and effects, then opens a GameScreen.
 * enterMap reads the next map's mobs, NPCs and characters into staging vectors and starts a
 * CleanupTask thread, and load() then publishes the staged vectors while release() drops them, so
 * load must come first. readParty rebuilds the party and the overlay list, and bindParty links
 * each member to its overlay. clear() empties the lists when the link is lost.
 */
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * The map and zone the player is on and what is on it, filled from the server's messages 10 (enter
 * the game), 11 (a map's contents) and 12 (the party).
 */
public final class World {
    /**
     * Stays -1 until the first load() sets a real id.
     */
    public static int mapId = -1;
    public static int zoneId;
    // True from a map or zone change until the new contents are in; the tasks wait meanwhile.
    public static boolean loading;
    public static Vector npcs = new Vector();
    // The other characters on the map.
    public static Vector chars = new Vector();
    /**
     * Staged by enterMap and published by load().
     */
    private static int nextZoneId;
    private static Vector nextMobs;
    private static Vector nextNpcs;
    private static Vector nextChars;

    public static void refresh() {
        loading = true;
    }

    /**
     * Returns the first NPC on the current map with this template id, or null if none matches.
     */
    public static Npc findNpc(int templateId) {
        for (int i = 0; i < npcs.size(); i++) {
            Npc npc = (Npc) npcs.elementAt(i);
            if (npc.templateId == templateId) {
                return npc;
            }
        }
        return null;
    }

    /** Message 10: the player's character; then the game screen opens. */
    public static void enterGame(DataInputStream in) throws IOException {
        Char me = Char.myChar();
        // Fields are read in the exact order the server writes them; moving any read shifts every
        // later value.
        me.charId = in.readInt();
        me.name = in.readUTF();
        me.hp = in.readInt();
        me.maxHp = in.readInt();
        me.mp = in.readInt();
        me.maxMp = in.readInt();
        me.classId = in.readByte();
        me.taskId = in.readByte();
        // Only the step count is known here: steps holds that many null entries, and the empty
        // name and info wrap to no lines.
        me.task = new Task((byte) me.taskId, "", "", new String[in.readByte()], null, (short) 0);
        me.task.index = in.readByte();
        // Old skills are cleared first, so a repeated message 10 replaces the list rather than
        // adding to it.
        me.skills.removeAllElements();
        for (int n = in.readByte(), i = 0; i < n; i++) {
            Skill skill = new Skill();
            skill.template = new SkillTemplate();
            skill.icon = new EffectSheet();
            skill.icon.image = GameCanvas.loadImage("/u/skill.png");
            skill.template.id = in.readByte();
            skill.template.type = in.readByte();
            skill.template.effectId = in.readByte();
            // Read as milliseconds, since Skill compares it with elapsed System.currentTimeMillis
            // time.
            skill.coolDown = in.readInt();
            skill.rangeX = in.readShort();
            skill.rangeY = in.readShort();
            skill.maxTargets = in.readByte();
            me.skills.addElement(skill);
        }
        me.items = new Item[in.readByte()];
        for (int i = 0; i < me.items.length; i++) {
            me.items[i] = new Item();
            me.items[i].index = i;
            me.items[i].templateId = in.readShort();
            // The quantity is read only to keep the stream aligned, and is then discarded.
            in.readShort(); // quantity
        }
        me.effects.removeAllElements();
        for (int n = in.readByte(), i = 0; i < n; i++) {
            Effect effect = new Effect();
            effect.template = new EffectTemplate();
            effect.template.id = in.readByte();
            // Stored in whole seconds so it shares a unit with timeLength.
            effect.timeStart = (int) (System.currentTimeMillis() / 1000L);
            effect.timeLength = in.readShort(); // seconds left
            me.effects.addElement(effect);
        }
        // Opens only after every field is read; an IOException before this point leaves the screen
        // unopened.
        new GameScreen().show();
    }

    /** Message 11: a map's contents; CleanupTask swaps them in with load() and release(). */
    public static void enterMap(DataInputStream in) throws IOException {
        // Set before parsing, so the tasks already wait while this message is being read.
        loading = true;
        int id = in.readShort();
        nextZoneId = in.readByte();
        // Java evaluates the arguments left to right, so the first short is the first argument;
        // the player moves now, before load() swaps the contents in.
        Char.moveTo(in.readShort(), in.readShort());
        nextMobs = new Vector();
        for (int n = in.readByte(), i = 0; i < n; i++) {
            Mob mob = new Mob();
            mob.mobId = in.readShort();
            mob.templateId = in.readShort();
            mob.levelBoss = in.readByte();
            mob.x = in.readShort();
            mob.y = in.readShort();
            mob.hp = in.readInt();
            mob.maxHp = in.readInt();
            mob.status = in.readByte();
            nextMobs.addElement(mob);
        }
        nextNpcs = new Vector();
        for (int n = in.readByte(), i = 0; i < n; i++) {
            Npc npc = new Npc();
            npc.templateId = in.readShort();
            npc.x = in.readShort();
            npc.y = in.readShort();
            npc.status = in.readByte();
            nextNpcs.addElement(npc);
        }
        nextChars = new Vector();
        for (int n = in.readByte(), i = 0; i < n; i++) {
            Char c = new Char();
            c.charId = in.readInt();
            c.name = in.readUTF();
            c.x = in.readShort();
            c.y = in.readShort();
            c.hp = in.readInt();
            nextChars.addElement(c);
        }
        // The contents are published on another thread, so enterMap returns before load() has run.
        new Thread(new CleanupTask(id)).start();
    }

    public static void load(int id) {
        mapId = id;
        zoneId = nextZoneId;
        // The staged vectors themselves become the live ones; release() later drops only the
        // staging references.
        GameScreen.mobs = nextMobs;
        npcs = nextNpcs;
        chars = nextChars;
        // The old focus is a mob of the previous map, so it is cleared.
        Char.myChar().mobFocus = null;
        bindParty();
        Overlay.updateAll();
    }

    public static void release() {
        nextMobs = null;
        nextNpcs = null;
        nextChars = null;
    }

    /** Message 12: the party (each member's id, name and class, and its Overlay); an empty list means no party. */
    public static void readParty(DataInputStream in) throws IOException {
        Vector party = new Vector();
        // The overlay list is rebuilt from scratch with one Overlay per member, so a member who
        // left loses theirs.
        OverlayRegistry.overlays.removeAllElements();
        for (int n = in.readByte(), i = 0; i < n; i++) {
            PartyMember member = new PartyMember();
            member.charId = in.readInt();
            member.name = in.readUTF();
            OverlayRegistry.overlays.addElement(new Overlay(member.charId, in.readByte(), member.name, true));
            party.addElement(member);
        }
        GameScreen.partyMembers = party;
        // The player is the roster's player only while the party has members.
        PartyRoster.player = party.size() > 0 ? Char.myChar() : null;
        // Runs after the overlays are rebuilt, so find sees the new ones.
        bindParty();
        // Waiters are woken last, once partyMembers and the bindings are set.
        Waiter.notifyParty();
    }

    private static void bindParty() {
        for (int i = 0; i < GameScreen.partyMembers.size(); i++) {
            PartyMember member = (PartyMember) GameScreen.partyMembers.elementAt(i);
            member.character = OverlayRegistry.find(member.charId);
        }
    }

    /** Drops what the world holds (the link is gone). */
    public static void clear() {
        // Fresh empty vectors rather than null, so code that walks them afterwards sees empty
        // lists; mapId and zoneId keep their values.
        GameScreen.mobs = new Vector();
        GameScreen.partyMembers = new Vector();
        npcs = new Vector();
        chars = new Vector();
        PartyRoster.player = null;
    }
}
