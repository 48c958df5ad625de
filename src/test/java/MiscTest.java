/*
 * Tests small parts of the game: SMS sending through the emulator's message connection, with
 * result objects that wait for whichever callback the sender's worker thread calls. It also covers
 * the colour ranges that make a tile basic or special and colour lookup through a table index. The
 * last test runs the canvas loop, checks the version drawn in the corner and checks that the
 * thread stops with the program.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.wireless.messaging.TextMessage;
import org.junit.Test;

public class MiscTest {
    /** Records which callback SmsSender's worker thread called. */
    static final class Result implements Callback {
        /**
         * name is what call records in seen; other is the opposite result, so await can report
         * whichever of the pair fired.
         */
        String name;
        Result other;
        String seen;

        Result(String name) { this.name = name; }

        /**
         * Wakes any thread waiting on this object in await.
         */
        public synchronized void call() {
            seen = name;
            notifyAll();
        }

        /**
         * Waits up to five seconds in 50 ms slices. A call on other notifies other's monitor, not
         * this one, so the timed wait is what lets it see other.seen. Returns null if neither
         * fired.
         */
        synchronized String await() throws InterruptedException {
            long end = System.currentTimeMillis() + 5000;
            while (seen == null && other.seen == null && System.currentTimeMillis() < end) wait(50);
            return seen != null ? seen : other.seen;
        }
    }

    private static String send(String text, String to) throws InterruptedException {
        // sent is the success callback and failed the error callback; waiting on sent covers both.
        Result sent = new Result("sent"), failed = new Result("error");
        sent.other = failed;
        SmsSender.send(text, to, sent, failed);
        return sent.await();
    }

    @Test
    public void smsReachesTheDeviceAndCallsOnSent() throws Exception {
        // The emulator's SMS connection keeps every sent message in a static list, so the count
        // before is the baseline.
        int before = org.microemu.cldc.sms.Connection.sent.size();
        assertEquals("sent", send("hello 1.8.8", "sms://+84901234567"));
        assertEquals(before + 1, org.microemu.cldc.sms.Connection.sent.size());
        TextMessage m = (TextMessage) org.microemu.cldc.sms.Connection.sent.lastElement();
        assertEquals("sms://+84901234567", m.getAddress());
        assertEquals("hello 1.8.8", m.getPayloadText());
        // The connection can close after onSent, so the test polls for up to two seconds for the
        // open count to reach zero.
        for (int i = 0; i < 100 && org.microemu.cldc.sms.Connection.open > 0; i++) Thread.sleep(20);
        assertEquals("the connection is closed", 0, org.microemu.cldc.sms.Connection.open);
    }

    @Test
    public void smsToABadAddressCallsOnError() throws Exception {
        int before = org.microemu.cldc.sms.Connection.sent.size();
        // A non-numeric address must call the error callback and record no message.
        assertEquals("error", send("x", "sms://not-a-number"));
        assertEquals(before, org.microemu.cldc.sms.Connection.sent.size());
    }

    private static Tile tile(int color) {
        // Only the colour byte varies; the other arguments are fixed.
        return new Tile((short) 0, (byte) color, (byte) 0, "", "", (byte) 0, (short) 0, (short) 0, true);
    }

    @Test
    public void tileKindsAtTheirEdges() {
        // Edge values: basic holds for 0 and 15, special for 23 and 25, while -1, 16, 22 and 26
        // fall just outside.
        int[] colors = {-1, 0, 15, 16, 22, 23, 25, 26};
        boolean[] basic = {false, true, true, false, false, false, false, false};
        boolean[] special = {false, false, false, false, false, true, true, false};
        for (int i = 0; i < colors.length; i++) {
            assertEquals("basic " + colors[i], basic[i], tile(colors[i]).isBasic());
            assertEquals("special " + colors[i], special[i], tile(colors[i]).isSpecial());
        }
    }

    @Test
    public void colorIndexReadsItsEntry() {
        ColorIndex c = new ColorIndex();
        c.table = new ColorTable();
        c.table.entries = new ColorInfo[3];
        for (int i = 0; i < 3; i++) {
            c.table.entries[i] = new ColorInfo();
            // Entry i holds 0x110000 times i+1, so index 2 reads 0x330000.
            c.table.entries[i].value = 0x110000 * (i + 1);
        }
        c.index = 2;
        assertEquals(0x330000, c.getColor());
    }

    @Test
    public void versionLoopDrawsTheVersionAndEndsWhenTheProgramStops() throws Exception {
        Emulator.start();
        GameCanvas canvas = new GameCanvas();
        GameHost.start();
        long end = System.currentTimeMillis() + 8000;
        while (canvas.version == null && System.currentTimeMillis() < end) Thread.sleep(50);
        assertEquals("1.8.8", canvas.version);
        Image image = Image.createImage(GameCanvas.screenWidth, GameCanvas.screenHeight);
        Graphics g = image.getGraphics();
        g.setColor(0);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        canvas.paint(g);
        // Top-left 30x14 region on a black fill; more than five pixels of the foreground colour
        // count as drawn text.
        int[] corner = new int[30 * 14];
        image.getRGB(corner, 0, 30, 0, 0, 30, 14);
        int lit = 0;
        for (int i = 0; i < corner.length; i++) if ((corner[i] & 0xFFFFFF) == Colors.foreground) lit++;
        assertTrue("version pixels in the corner: " + lit, lit > 5);
        GameHost.stop();
        // Waits up to two seconds for the loop thread to finish after stop.
        GameHost.thread.join(2000);
        assertFalse(GameHost.thread.isAlive());
    }
}
