import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.lang.reflect.Field;
import java.util.Vector;
import javax.microedition.lcdui.Image;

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
        new GameCanvas(); // CleanupTask asks it after a map load
        Field f = SocketLink.class.getDeclaredField("sender");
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
        i.templateId = template;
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
        GameScreen.mobs = new Vector();
        GameScreen.partyMembers = new Vector();
        PartyRoster.player = null;
        PartyRoster.names = new Vector();
        me.charId = 1;
        me.x = 100;
        me.y = 150;
        me.hp = me.maxHp = 200;
        me.mp = me.maxMp = 100;
        me.mobFocus = null;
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

    /** Message 10: HP 100 of 200, MP 40 of 100, task 20 at step 0 of 3, skill 7, potions 16 and 17, effect 21 for 5 s. */
    static void enterGame() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream o = new DataOutputStream(bytes);
        o.writeInt(1);
        o.writeUTF("me");
        for (int v : new int[] {100, 200, 40, 100}) o.writeInt(v);
        o.write(new byte[] {0, 20, 3, 0, 1}); // class 0, task 20 at step 0 of 3, one skill:
        o.write(new byte[] {7, 1, 0, 0, 0, 3, -24, 0, 60, 0, 40, 3}); // id 7, type 1, 1000 ms, range 60x40, 3 targets
        o.write(new byte[] {2, 0, 16, 0, 0, 0, 17, 0, 0, 1, 21, 0, 5}); // bag 16, 17; effect 21, 5 s left
        World.enterGame(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())));
    }

    @Test
    public void gameTravelsToMap74ThenAttacksTemplate69AndDrinksPotions() throws Exception {
        enterGame();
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
        assertSame(near, me.mobFocus);
        assertEquals(180, me.x);
        // effect 21 with 5 s left keeps the HP potion back
        assertEquals("22:7 23:1,0,4,0,1 25:1", sent());
        // cooling down: no attack; under 2 s left, the HP potion goes
        ((Effect) me.effects.elementAt(0)).timeLength = 1;
        game.update();
        assertEquals("25:1 25:0", sent());
        assertNotSame(far, me.mobFocus);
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
    public void autoMenuShowsTheSelectedLabelWhole() {
        for (int w = 176; w <= 320; w += 144) {
            MainCanvas.screenWidth = w;
            MainCanvas.screenHeight = 240;
            AutoManager.openMenu();
            MenuScreen menu = GameScreen.menu;
            menu.selectedIndex = 2; // "Tự đánh + Lọc đồ: Tắt": cut on its item
            Image screen = Image.createImage(w, 240);
            menu.render(new ScaledGraphics(screen.getGraphics()));
            // the title line shows it in full: white text wider than an item's 52 px
            int[] row = new int[w];
            int left = w, right = 0;
            for (int y = menu.itemTop - Metrics.lineHeight - 2; y < menu.itemTop - 2; y++) {
                screen.getRGB(row, 0, w, 0, y, w, 1);
                for (int x = 1; x < w - 1; x++) {
                    if ((row[x] & 0xFFFFFF) == 0xFFFFFF) {
                        left = Math.min(left, x);
                        right = Math.max(right, x);
                    }
                }
            }
            assertTrue(right - left > 52);
        }
        GameScreen.menu.isOpen = false;
    }

    @Test
    public void autoMenuFlipsSettingsAndReviveSelectsADeadMember() {
        AutoManager.openMenu();
        Vector items = GameScreen.menu.items;
        // the seven settings after the three tasks and three zone tasks, off; a pick flips each
        assertEquals(13, items.size());
        for (int i = 6; i < 13; i++) {
            assertTrue(((Tracker) items.elementAt(i)).text.endsWith(": off"));
            ((Tracker) items.elementAt(i)).fire();
        }
        assertTrue(Char.autoRevive && Char.autoBuff && Char.allowGroupBuff && Char.allowSkill31
                && Char.checkHpForSkill4 && AutoManager.silentSkills && Pos.autoEnabled);
        AutoManager.openMenu();
        assertEquals("Revive: on", ((Tracker) GameScreen.menu.items.elementAt(6)).text);
        // a class-6 character walks to a dead party member and selects it with its type-4 skill
        me.classId = 6;
        Skill revive = new Skill();
        revive.template = new SkillTemplate();
        revive.template.type = 4;
        me.skills.addElement(revive);
        member("Dead", 2, 300);
        World.mapId = 157;
        mob(1, 199, 120, 150, 500);
        new HangLevel().update();
        assertEquals(300, me.x);
        assertEquals("26:0,0,0,2", sent());
        for (int i = 0; i < 7; i++) {
            AutoManager.setting(i, true);
        }
        me.classId = 0;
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
        PartyRoster.names.addElement("A");
        PartyRoster.names.addElement("B");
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

    static boolean flag(String name) throws Exception {
        return ((Boolean) ChatTest.get(Waiter.class, null, name)).booleanValue();
    }

    @Test(timeout = 10000)
    public void waiterKeepsANotifyThatComesBeforeTheWaitAndResetLowersEveryFlag() throws Exception {
        Thread waiter = new Thread() {
            public void run() {
                Waiter.waitL(-1);
            }
        };
        synchronized (ChatTest.get(Waiter.class, null, "lock")) {
            waiter.start();
            while (!flag("flagL")) Thread.sleep(1);
            Waiter.notifyL(); // the flag is up, the waiter not yet in the monitor
        }
        waiter.join(2000);
        assertFalse("the notify was kept", waiter.isAlive());
        assertFalse("a zero timeout does not wait", Waiter.waitL(0));
        new Thread() {
            public void run() {
                Waiter.waitN();
            }
        }.start();
        while (!flag("flagN")) Thread.sleep(1);
        Waiter.reset();
        assertFalse(flag("flagN"));
    }

    @Test
    public void waitsEndWhenThePartyIsComplete() throws Exception {
        PartyRoster.names.addElement("B");
        PartyRoster.player = me;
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
        // the party message (12) that adds a member ends waitParty early with true
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream o = new DataOutputStream(bytes);
        o.writeByte(3);
        for (int i = 1; i <= 3; i++) {
            o.writeInt(i);
            o.writeUTF("P" + i);
            o.writeByte(i); // class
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
        assertTrue(Waiter.waitParty());
        assertTrue(System.currentTimeMillis() - t < 2000);
        assertEquals(3, GameScreen.partyMembers.size());
        assertSame(me, ((PartyMember) GameScreen.partyMembers.elementAt(0)).character);
        assertNull(((PartyMember) GameScreen.partyMembers.elementAt(1)).character);
        // one party-list Overlay per member (class 2: icon 1181); P2 binds on the next map load
        assertEquals(3, OverlayRegistry.overlays.size());
        Overlay p2 = (Overlay) OverlayRegistry.overlays.elementAt(1);
        assertEquals(1181, p2.iconId);
        assertNull(p2.owner);
        bytes.reset();
        o.writeShort(5); // map 5, zone 0, at 0, 0; no mobs, no npcs; P2 at 0, 0 with 0 hp
        o.write(new byte[] {0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 2});
        o.writeUTF("P2");
        o.writeLong(0);
        World.enterMap(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())));
        for (int i = 0; i < 100 && World.loading; i++) AutoManager.sleep(10);
        assertSame(World.chars.elementAt(0), p2.owner);
    }
}
