/*
 * Drives the game's visual effects through the shared static effect list. Each test spawns or adds
 * an effect, steps it with Entity.updateAll and paints it with Entity.renderAll onto a 176x208
 * off-screen image. It then reads pixels or the list's size to see what was drawn and when the
 * effect ended. Frame data and image bytes are handed in through the load calls, in the order the
 * effect asks for them. Record stores are deleted first, so no image saved by an earlier run is
 * found. The lists, screen size, clock and mode are reset before each test because the effects
 * read them as global state.
 */
import static org.junit.Assert.*;

import java.io.DataInputStream;
import java.util.Vector;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;
import org.junit.Before;
import org.junit.Test;

public class EffectsTest {
    // AutoEffect.parse's format: one 16x16 frame, one group (0, 0, frame 0), sequence [0].
    static final byte[] AUTO = {1, 0, 0, 0, 16, 16, 0, 1, 1, 0, 0, 0, 0, 0, 0, 1, 0, 0};
    // SkillEffectData.read's format: one 16x16 region, one entry with one front placement, sequence [0].
    static final byte[] SKILL = {1, 0, 0, 0, 16, 16, 0, 1, 1, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    /**
     * Fresh mutable image per test, white until drawn on, so 0xFFFFFF at a pixel means nothing was
     * painted there.
     */
    Image screen;
    /**
     * Scaling wrapper over the screen's Graphics; every render call in these tests draws through
     * it.
     */
    ScaledGraphics g;

    @Before
    public void setUp() {
        // Must run before any Image is created; repeated calls return at once, so every test can
        // make it.
        Emulator.start();
        // The lists are static, so entries left by an earlier test would otherwise be updated and
        // drawn here too.
        Entity.effects.removeAllElements();
        Entity.pending.removeAllElements();
        GameCanvas.screenWidth = 176;
        GameCanvas.screenHeight = 208;
        // The frame counter starts at 1; the chain test sets it for each frame and the purge test
        // jumps it to 200.
        Clock.ticks = 1;
        // In mode 0 received effect images are written to the record store; one test switches to 1
        // to check that nothing is saved.
        GameMidlet.mode = 0;
        screen = Image.createImage(176, 208);
        g = new ScaledGraphics(screen.getGraphics());
    }

    /**
     * Returns the raw bytes of the bundled opaque image, the form that loadImage and
     * EffectLoader.receive take.
     */
    static byte[] png() throws Exception {
        DataInputStream in = ResourceLoader.open("/u/cobay.png"); // 16x40, opaque
        byte[] b = new byte[in.available()];
        in.readFully(b);
        return b;
    }

    /**
     * Deletes a record store so an image saved earlier is not found; the exception for a store
     * that does not exist is ignored.
     */
    static void forget(String store) {
        try {
            RecordStore.deleteRecordStore(store);
        } catch (Exception e) {
        }
    }

    int pixel(int x, int y) {
        return Emulator.pixel(screen, x, y);
    }

    @Test
    public void autoEffectAsksParsesDrawsAndEndsAfterItsPasses() throws Exception {
        // With no cached image, the effect must ask for one after its frame data arrives.
        forget("effauto 3");
        // The byte argument is the number of passes: here 2, and the later tests use -1 for a loop
        // and 1 for a single pass.
        AutoEffect.spawn((short) 3, 10, 20, (byte) 2, (short) -1, 1);
        Entity e = (Entity) Entity.effects.elementAt(0);
        Entity.updateAll(); // asks for the frame data
        // This answers the first request; with no stored image, the next update asks for the image
        // instead of playing.
        AutoEffect.loadSprite((short) 3, AUTO);
        Entity.updateAll(); // no stored image: asks for it
        AutoEffect.loadImage((byte) 3, png());
        // In mode 0 the received image is saved under the same name that forget cleared.
        assertNotNull("image kept in the record store", Storage.load("effauto 3"));
        Entity.renderAll(g);
        // (5, 25) lies left of x 10, while (12, 25) falls inside the 16-pixel-wide frame.
        assertEquals("left of the frame: untouched", 0xFFFFFF, pixel(5, 25));
        assertEquals("frame drawn at (10, 19)", 0xA0A0A0, pixel(12, 25));
        // The effect ends only after its second pass, so it must still be listed after one.
        Entity.updateAll(); // first pass ends
        assertTrue(Entity.effects.contains(e));
        Entity.updateAll(); // second pass ends
        assertFalse(Entity.effects.contains(e));
    }

    @Test
    public void aShownAutoEffectKeepsItsFrameDataThroughThePurge() throws Exception {
        forget("effauto 6");
        AutoEffect.spawn((short) 6, 10, 20, (byte) -1, (short) -1, 1); // loops
        Entity.updateAll();
        AutoEffect.loadSprite((short) 6, AUTO);
        AutoEffect.loadImage((byte) 6, png());
        // Reads the private sprite table by reflection through ChatTest's helper; sprites are
        // keyed by the slot number as a string.
        Sprite sprite = (Sprite) ((java.util.Hashtable) ChatTest.get(AutoEffect.class, null, "spriteTable")).get("6");
        sprite.lastUsed -= 700000; // loaded more than ten minutes ago
        // Showing the effect here is what must protect the sprite when the purge runs at tick 200,
        // despite its old load time.
        Entity.updateAll(); // shown
        Clock.ticks = 200; // the purge's frame
        Entity.updateAll();
        Entity.renderAll(g);
        assertEquals("still drawn", 0xA0A0A0, pixel(12, 25));
    }

    @Test
    public void autoEffectTakesAStoredImageAndMode1StoresNone() throws Exception {
        // The image is stored before the effect exists, so once the frame data arrives the update
        // finds it and plays without asking.
        Storage.save("effauto 4", png());
        AutoEffect.spawn((short) 4, 0, 0, (byte) 1, (short) -1, 0);
        Entity.updateAll();
        AutoEffect.loadSprite((short) 4, AUTO);
        Entity.updateAll(); // image from the store: the one pass plays at once
        // A one-pass effect removes itself in that same update, which leaves the list empty.
        assertEquals(0, Entity.effects.size());

        forget("effauto 5");
        // In mode 1 a received image is not written to the store.
        GameMidlet.mode = 1;
        AutoEffect.loadImage((byte) 5, png());
        assertNull(Storage.load("effauto 5"));
    }

    @Test
    public void malformedFrameDataGivesNoSprite() throws Exception {
        byte[] badFrame = (byte[]) AUTO.clone();
        badFrame[13] = 1; // frame index 1 of 1 frame
        byte[] badGroup = (byte[]) AUTO.clone();
        badGroup[17] = 1; // group index 1 of 1 group
        // The third case is data cut off after three bytes.
        byte[][] bad = {badFrame, badGroup, new byte[] {1, 0, 0}};
        for (int i = 0; i < bad.length; i++) {
            // A new slot for each case, so a sprite cached for an earlier case is not reused.
            short slot = (short) (10 + i);
            Entity.effects.removeAllElements();
            AutoEffect.spawn(slot, 0, 0, (byte) 1, (short) -1, 1);
            Entity.updateAll();
            AutoEffect.loadSprite(slot, bad[i]);
            AutoEffect.loadImage((byte) slot, png());
            // A valid one-pass effect would have ended within these updates, so its staying shows
            // the sprite is empty.
            for (int k = 0; k < 5; k++) Entity.updateAll();
            assertEquals("data " + i + " gives no sprite: the effect never plays", 1, Entity.effects.size());
            AutoEffect.loadSprite(slot, AUTO); // still asked for: a good answer replaces the empty sprite
            Entity.updateAll();
            assertEquals(0, Entity.effects.size());
        }
    }

    @Test
    public void skillEffectReadsAndWrapsAfterItsLastStep() {
        SkillEffectData d = new SkillEffectData();
        d.read(SKILL);
        assertEquals(1, d.regions.length);
        assertEquals(16, d.baseWidth);
        assertEquals(1, d.sequence.length);
        // update steps through the sequence; wrapped turns true when stepping passes the last
        // entry.
        d.update();
        assertTrue("one-step sequence wraps on the first update", d.wrapped);

        // bundled /effdata/1: eight steps, plain loop (0)
        SkillEffectData b = new SkillEffectData((short) 1, 0L, 0);
        assertEquals(8, b.sequence.length);
        // Steps 0 to 7: seven updates reach the last step without wrapping, and the eighth wraps.
        for (int i = 0; i < 7; i++) b.update();
        assertFalse(b.wrapped);
        b.update();
        assertTrue(b.wrapped);

        // timed (2): wraps on the last step only once the end time has passed
        SkillEffectData t = new SkillEffectData((short) 1, System.currentTimeMillis() + 60000, 0);
        // With the end time a minute away, twenty updates pass the last step twice (updates 8 and
        // 16) without wrapping.
        for (int i = 0; i < 20; i++) t.update();
        assertFalse(t.wrapped);
    }

    @Test
    public void malformedSkillDataStaysNotReady() {
        // A region count of zero and a copy cut to twelve bytes must both leave sequence null
        // rather than a partial result.
        byte[] noRegion = (byte[]) SKILL.clone();
        noRegion[0] = 0;
        byte[] cut = new byte[12];
        System.arraycopy(SKILL, 0, cut, 0, cut.length);
        byte[][] bad = {noRegion, cut};
        for (int i = 0; i < bad.length; i++) {
            SkillEffectData d = new SkillEffectData();
            d.read(bad[i]);
            assertNull(d.sequence);
            d.update(); // nothing to step
            assertFalse(d.wrapped);
        }
    }

    @Test
    public void skillEffectAsksTheLoaderOnceAndDrawsItsAnswer() throws Exception {
        // Constructing for an id with no bundled data puts an entry in the loader's cache under
        // the id as a string.
        new SkillEffectData((short) 9, 0L, 0); // not bundled: asks
        Object asked = EffectLoader.cache.get("9");
        assertNotNull(asked);
        EffectLoader.request((short) 9);
        // A second request for the same id must leave the same cached object, not a new one.
        assertSame("asked once", asked, EffectLoader.cache.get("9"));
        EffectLoader.receive((short) 9, SKILL, png());
        // After receive, new data for id 9 is ready at once.
        SkillEffectData d = new SkillEffectData((short) 9, 0L, 0);
        assertEquals(1, d.sequence.length);
        // A character at (40, 40): the effect drawn on it lights (45, 45) and leaves (30, 30)
        // white.
        Char c = new Char();
        c.x = 40;
        c.y = 40;
        Entity.effects.addElement(new CharEffect(c, d));
        Entity.renderAll(g);
        assertEquals(0xA0A0A0, pixel(45, 45));
        assertEquals(0xFFFFFF, pixel(30, 30));
        Entity.updateAll(); // one pass: ends
        assertEquals(0, Entity.effects.size());
    }

    @Test
    public void chainDropsFarPointsAndEndsAfterItsFifthLayout() {
        Vector points = new Vector();
        points.addElement(new ConfigBlock(80, 60, -1));
        points.addElement(new ConfigBlock(150, 50, -1)); // 100 away in x: dropped
        points.addElement(new ConfigBlock(120, 90, -1));
        // add edits the caller's vector in place, so its size shows which point was removed.
        RopeRenderer.add(points, new ConfigBlock(50, 50, -1), 0x88CCFF);
        assertEquals(2, points.size());
        for (int frame = 1; frame <= 7; frame++) {
            Clock.ticks = frame;
            Entity.updateAll();
            Entity.renderAll(g);
        }
        assertEquals("four layouts (odd frames 1..7)", 1, Entity.effects.size());
        // Tick 8 is even and adds no layout; tick 9 gives the fifth, after which the chain removes
        // itself.
        Clock.ticks = 8;
        Entity.updateAll();
        assertEquals(1, Entity.effects.size());
        Clock.ticks = 9;
        Entity.updateAll();
        assertEquals(0, Entity.effects.size());

        RopeRenderer.add(new Vector(), new ConfigBlock(0, 0, -1), 0); // nothing to chain: drops itself
        Entity.updateAll();
        assertEquals(0, Entity.effects.size());
    }

    @Test
    public void snowFallsAndSparklesEnd() {
        // Type 3 with 60 particles; fifty updates let them fall into view before the black fill,
        // so white pixels can only be snow.
        ParticleField snow = new ParticleField((byte) 3, 60);
        Entity.effects.addElement(snow);
        for (int i = 0; i < 50; i++) Entity.updateAll();
        g.setColor(0);
        g.fillRect(0, 0, 176, 208);
        Entity.renderAll(g);
        int white = 0;
        for (int y = 0; y < 208; y++)
            for (int x = 0; x < 176; x++)
                if (pixel(x, y) == 0xFFFFFF) white++;
        assertTrue(white > 0);
        Entity.effects.removeAllElements();
        ParticleField leaves = new ParticleField((byte) 1, 20); // leaves: ten, whatever the count
        // Only checks that updating and drawing leaves runs without an exception; nothing is
        // asserted.
        leaves.update();
        leaves.render(g);

        Entity.effects.addElement(new Sparkle(50, 30));
        // 200 frames bound the loop, which stops early once the list is empty.
        for (int i = 0; i < 200 && Entity.effects.size() > 0; i++) {
            Clock.ticks++;
            Entity.updateAll();
            Entity.renderAll(g);
        }
        assertEquals("five sparkles rise off the top", 0, Entity.effects.size());
    }

    @Test
    public void sparkleHomesOnItsTargetAndFollowerEndsOnArrival() {
        Char c = new Char();
        c.x = 120;
        c.y = 80;
        // With a target character the sparkle flies toward (120, 80) and removes itself on
        // arrival.
        Entity.effects.addElement(new Sparkle(40, 100, c));
        for (int i = 0; i < 300 && Entity.effects.size() > 0; i++) {
            Clock.ticks++;
            Entity.updateAll();
            Entity.renderAll(g);
        }
        assertEquals(0, Entity.effects.size());

        c.x = 0;
        c.y = 0;
        // The shot aims at the character's focused mob and keeps the character's pending event
        // until it lands.
        c.mobFocus = new Mob();
        c.mobFocus.x = 120;
        c.mobFocus.y = 80;
        c.pendingEvent = "hit";
        // After one update the shot is still in flight, so the event stays set.
        Follower.shoot(c, 100);
        Entity.updateAll();
        assertNotNull("still flying", c.pendingEvent);
        for (int i = 0; i < 99 && Entity.effects.size() > 0; i++) {
            Entity.updateAll();
            Entity.renderAll(g);
        }
        assertEquals(0, Entity.effects.size());
        assertNull("cleared on arrival", c.pendingEvent);

        c.pendingEvent = "hit";
        Follower.shoot(c, 1); // cooldown runs out at once
        // With the limit spent at once, the first update clears the event and leaves no effect in
        // the list.
        Entity.updateAll();
        assertNull(c.pendingEvent);
        assertEquals(0, Entity.effects.size());
    }

    @Test
    public void skillIconDrawsUnderItsShade() throws Exception {
        // Enters the game through the bots test's helper so the player has skills.
        BotsTest.enterGame();
        Skill skill = (Skill) Char.myChar().skills.elementAt(0);
        // Half the cooldown has passed; the test expects the icon above y 40 and the shade below
        // it.
        skill.lastTimeUse = System.currentTimeMillis() - skill.coolDown / 2;
        skill.draw(40, 40, g);
        assertEquals("icon above the shade", 0xA0A0A0, pixel(40, 34));
        assertEquals("shade", 0x333333, pixel(40, 46));
    }

    @Test
    public void mathUtilAnglesYUp() {
        // Angles are whole degrees with y pointing up, and 0 is reported as 360; cos and sin are
        // scaled by 1024.
        assertEquals(360, MathUtil.angle(10, 0));
        assertEquals(90, MathUtil.angle(0, 10));
        assertEquals(180, MathUtil.angle(-10, 0));
        assertEquals(270, MathUtil.angle(0, -10));
        assertEquals(45, MathUtil.angle(7, 7));
        assertEquals(350, MathUtil.wrap(-10));
        assertEquals(1024, MathUtil.cos(0));
        assertEquals(-1024, MathUtil.sin(270));
        assertEquals(5, MathUtil.distance(0, 0, 3, 4));
        // (0, 0) is on screen and (-1, 0) is not, so the left edge counts as inside.
        assertTrue(InputHandler.isOnScreen(0, 0));
        assertFalse(InputHandler.isOnScreen(-1, 0));
    }
}
