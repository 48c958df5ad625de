import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.lang.reflect.Field;
import java.util.Vector;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** The auto-play tasks' ticks on a world set up here, the actions they queue, and Waiter's party checks. */
public class BotsTest {
    static Vector sent;
    Char me = Char.myChar();

    @BeforeClass
    public static void setUpClass() throws Exception {
        Emulator.start();
        Field f = SocketLink.class.getDeclaredField("readerTask");
        f.setAccessible(true);
        sent = ((RenderThread) f.get(SocketLink.getInstance())).pending;
    }

    static Mob mob(int id, int template, int x, int y, int hp) {
        Mob m = new Mob();
        m.mobId = id;
        m.templateId = template;
        m.x = x;
        m.y = y;
        m.hp = hp;
        m.maxHp = 500;
        m.status = hp > 0 ? 2 : 0;
        GameScreen.mobs.addElement(m);
        return m;
    }

    static Item item(int index, int template) {
        Item i = new Item();
        i.index = index;
        i.template = template;
        return i;
    }

    @Before
    public void setUp() {
        sent.removeAllElements();
        AutoManager.running = null;
        World.mapId = 1;
        World.zoneId = 0;
        World.loading = false;
        World.npcs = new Vector();
        World.chars = new Vector();
        GameScreen.mobs = new MyVector();
        GameScreen.partyMembers = new Vector();
        registry.cellSize2 = null;
        registry.entries = new Vector();
        me.charId = 1;
        me.x = 100;
        me.y = 150;
        me.hp = me.maxHp = 200;
        me.mp = me.maxMp = 100;
        me.sprite = null;
        me.effects.removeAllElements();
        me.items = new Item[] {item(0, 16), item(1, 17)};
        me.skills.removeAllElements();
        Skill s = new Skill();
        s.template = new SkillTemplate();
        s.template.id = 7;
        s.template.type = 1;
        s.coolDown = 1000;
        s.rangeX = 60;
        s.rangeY = 40;
        s.maxTargets = 3;
        me.skills.addElement(s);
        BotTask.currentSkill = s;
    }

    /** The queued messages as "type:body bytes" strings, then forgotten. */
    static String sent() {
        StringBuffer b = new StringBuffer();
        for (int i = 0; i < sent.size(); i++) {
            PacketEntry p = (PacketEntry) sent.elementAt(i);
            b.append(b.length() > 0 ? " " : "").append(p.type).append(':');
            byte[] body = p.buffer.toByteArray();
            for (int j = 0; j < body.length; j++) {
                b.append(j > 0 ? "," : "").append(body[j]);
            }
        }
        sent.removeAllElements();
        return b.toString();
    }

    @Test
    public void gameTravelsToMap74ThenAttacksTemplate69AndDrinksPotions() {
        me.taskId = 20;
        me.task = new Task((byte) 20, "", "", new String[3], null, (short) 0);
        me.hp = 100;
        me.mp = 40;
        Game game = new Game();
        AutoManager.running = game;
        game.update();
        assertEquals("20:0,74,-2", sent());
        assertTrue(World.loading);
        World.mapId = 74;
        World.loading = false;
        mob(1, 70, 105, 150, 500);
        mob(2, 69, 110, 150, 0);
        Mob far = mob(3, 69, 300, 150, 500);
        Mob near = mob(4, 69, 180, 150, 500);
        game.update();
        // nearest live template-69 mob; out of skill range, so the player walks to it
        assertSame(near, me.sprite);
        assertEquals(180, me.x);
        assertEquals("22:7 23:1,0,4,0,1 25:1 25:0", sent());
        // cooling down: no attack; an effect 21 with 5 s left keeps the HP potion back
        Effect e = new Effect();
        e.template = new EffectTemplate();
        e.template.id = 21;
        e.timeStart = (int) (System.currentTimeMillis() / 1000);
        e.timeLength = 5;
        me.effects.addElement(e);
        game.update();
        assertEquals("25:1", sent());
        assertNotSame(far, me.sprite);
        me.hp = 0;
        game.update();
        assertNull(AutoManager.running);
        // the task done: the next task in the menu's list takes over (loading keeps its thread idle)
        me.hp = 200;
        me.task.index = 2;
        World.loading = true;
        game = (Game) AutoManager.tasks.elementAt(0);
        AutoManager.running = game;
        game.update();
        assertTrue(AutoManager.running instanceof HangLevel);
        AutoManager.running = null;
        assertEquals("", sent());
    }

    @Test
    public void hangLevelAttacksPhaseMobsWithNeighboursThenRotates() {
        HangLevel hang = new HangLevel();
        assertEquals("Hang 9x Lvl 0", hang.toString());
        hang.update();
        assertEquals("20:0,-99,-2", sent());
        World.mapId = 157;
        World.loading = false;
        // the first phase-199 level-0 mob, plus live neighbours within 100/50 px up to 3 targets
        mob(1, 199, 120, 150, 500);
        mob(3, 199, 130, 150, 0);
        mob(5, 199, 400, 150, 500);
        mob(2, 199, 200, 170, 500);
        mob(4, 200, 125, 150, 500);
        mob(6, 199, 140, 150, 500).levelBoss = 4;
        hang.update();
        assertEquals("22:7 23:3,0,1,0,2,0,4,0,1", sent());
        // no phase-199 level-0 mob left, another mob alive: the phase rotates to 200 on map 158
        for (int i = 0; i < GameScreen.mobs.size(); i++) {
            Mob m = (Mob) GameScreen.mobs.elementAt(i);
            if (m.templateId == 199 && m.levelBoss == 0) {
                m.hp = 0;
                m.status = 0;
            }
        }
        hang.lastActionTime = 0;
        hang.update();
        assertEquals("", sent());
        hang.update();
        assertEquals("20:0,-98,-2", sent());
    }

    @Test
    public void autoHitFilterHitsAtTheRecordedSpotAndTravelsBack() {
        AutoHitFilter hit = new AutoHitFilter();
        // the label follows whether it runs (loading keeps the runner's thread idle)
        World.loading = true;
        AutoManager.start(hit);
        assertTrue(hit.toString().endsWith("B\u1eadt"));
        AutoManager.stop();
        assertTrue(hit.toString().endsWith("T\u1eaft"));
        World.loading = false;
        World.zoneId = 3;
        hit.reset();
        mob(9, 5, 130, 150, 500);
        hit.update();
        hit.update();
        assertEquals("22:7 23:1,0,9,0,1", sent());
        World.mapId = 2;
        hit.update();
        assertEquals("", sent());
        Pos.autoEnabled = true;
        hit.update();
        Pos.autoEnabled = false;
        assertEquals("20:0,1,3", sent());
    }

    @Test
    public void zoneTasksChangeZoneByNpcOrItem() {
        new ZoneTask(5).run();
        assertEquals("", sent());
        World.mapId = 99;
        me.items = new Item[] {item(0, 16), item(1, 35), item(2, 37)};
        new ZoneTask(5).run();
        assertEquals("21:5,2", sent());
        Npc npc = new Npc();
        npc.templateId = 13;
        npc.x = 300;
        npc.y = 150;
        World.npcs.addElement(npc);
        new ZoneTask(6).run();
        assertEquals(300, me.x);
        assertEquals("21:6,-1", sent());
        // PollingTask stops at the first zone that shows a live boss
        mob(1, 50, 100, 100, 500).levelBoss = 1;
        new PollingTask().run();
        assertEquals("21:15,-1", sent());
        new TickTask(7, 8).run();
        assertEquals("21:8,-1", sent());
        me.hp = me.maxHp = 2000;
        new TickTask(7, 8).run();
        assertEquals("21:7,2", sent());
    }

    static PartyMember member(String name, int charId, int x) {
        PartyMember m = new PartyMember();
        m.name = name;
        m.charId = charId;
        if (x >= 0) {
            m.character = new Char();
            m.character.x = x;
            m.character.y = 150;
        }
        GameScreen.partyMembers.addElement(m);
        return m;
    }

    @Test
    public void waiterPartyChecks() {
        registry.entries.addElement("A");
        registry.entries.addElement("B");
        member("A", 2, 150);
        PartyMember b = member("B", 3, 250);
        assertTrue(Waiter.checkNames());
        assertFalse(Waiter.checkDistance());
        b.character.x = 200;
        assertTrue(Waiter.checkDistance());
        GameScreen.partyMembers.removeElement(b);
        assertFalse(Waiter.checkNames());
        assertFalse(Waiter.checkDistance());
        // no party: the waits return at once
        long t = System.currentTimeMillis();
        Waiter.awaitNamesAll();
        Waiter.awaitNames();
        assertTrue(System.currentTimeMillis() - t < 500);
    }

    @Test
    public void waitsEndWhenThePartyIsComplete() throws Exception {
        registry.entries.addElement("B");
        registry.cellSize2 = me;
        member("A", 1, 100);
        PartyMember b = member("B", 3, -1);
        new Thread() {
            public void run() {
                AutoManager.sleep(300);
                b.character = new Char();
            }
        }.start();
        long t = System.currentTimeMillis();
        Waiter.awaitNames();
        // one 2 s poll
        assertTrue(System.currentTimeMillis() - t < 3000);
        // the party message (12) that adds a member ends waitCode early with true
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream o = new DataOutputStream(bytes);
        o.writeByte(3);
        for (int i = 1; i <= 3; i++) {
            o.writeInt(i);
            o.writeUTF("P" + i);
        }
        new Thread() {
            public void run() {
                AutoManager.sleep(300);
                try {
                    World.readParty(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())));
                } catch (Exception e) {
                }
            }
        }.start();
        t = System.currentTimeMillis();
        assertTrue(Waiter.waitCode());
        assertTrue(System.currentTimeMillis() - t < 2000);
        assertEquals(3, GameScreen.partyMembers.size());
        assertSame(me, ((PartyMember) GameScreen.partyMembers.elementAt(0)).character);
        assertNull(((PartyMember) GameScreen.partyMembers.elementAt(1)).character);
    }
}
