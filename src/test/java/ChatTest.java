import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.ByteArrayInputStream;
import java.io.DataOutputStream;
import java.lang.reflect.Field;
import java.util.Vector;
import javax.microedition.lcdui.Image;
import org.junit.Before;
import org.junit.Test;

public class ChatTest {

    Vector sent;

    @Before
    public void setUp() {
        Emulator.start();
        new GameCanvas();
        GameCanvas.touchScreen = false;
        ConfigIndex.instance = null;
        ChatView.open = false;
        Entity.effects.removeAllElements();
        Char.myChar().name = "Me";
        Char.myChar().bubble = null;
        sent = SocketLink.getSender(SocketLink.getInstance()).pending;
        sent.removeAllElements();
    }

    static byte[] utf(String a, String b, String c) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeUTF(a);
        out.writeUTF(b);
        out.writeUTF(c);
        return bytes.toByteArray();
    }

    static void type(String s) {
        for (int i = 0; i < s.length(); i++) GameCanvas.instance.keyPressed(s.charAt(i));
    }

    static void echo(String key, String sender, String text) throws Exception {
        new PacketQueue().dispatch(new PacketEntry((byte) 31, utf(key, sender, text)));
    }

    static Object get(Class c, Object o, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    // The chat line sent: tab key, tab kind, text.
    String[] lastSent() throws Exception {
        PacketEntry p = (PacketEntry) sent.lastElement();
        assertEquals(30, p.type);
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(p.buffer.toByteArray()));
        return new String[] {in.readUTF(), String.valueOf(in.readByte()), in.readUTF()};
    }

    @Test
    public void typedLinesAreSentEchoedIntoTheirTabAndAPrivateLineOpensItsTab() throws Exception {
        ChatView.getInstance().show();
        ChatScreen chat = ChatScreen.getInstance();
        assertTrue(chat.active);
        // Send on an empty field sends nothing.
        GameCanvas.instance.keyPressed(-6);
        assertEquals(0, sent.size());
        type("hi there");
        GameCanvas.instance.keyPressed(-6);
        assertArrayEquals(new String[] {"World", "0", "hi there"}, lastSent());
        assertEquals("", chat.input.text);
        echo("World", "Me", "hi there");
        Vector lines = ConfigIndex.getInstance().find("World").messages;
        assertEquals("c3@Me", lines.elementAt(1));
        assertEquals("c0hi there", lines.elementAt(2));
        // The view was at the bottom, so it follows the new lines.
        assertEquals(2, ChatView.scrollPosition);
        // A public line puts a bubble over the speaker.
        assertNotNull(Char.myChar().bubble);
        assertTrue(Entity.effects.contains(Char.myChar().bubble));

        Thread.sleep(1001); // at most one send a second
        // a long line is sent whole
        type("/Bob psst, a secret that is far longer than twenty characters");
        GameCanvas.instance.keyPressed(-5);
        assertArrayEquals(new String[] {"Bob", "2", "psst, a secret that is far longer than twenty characters"}, lastSent());
        ChatChannel bob = ConfigIndex.getInstance().current();
        assertEquals("Bob", bob.name);
        assertEquals("c2" + ConfigBlock.privateHint, bob.messages.elementAt(0));
        Char.myChar().bubble = null;
        echo("Bob", "Me", "psst");
        assertEquals("c0psst", bob.messages.lastElement());
        assertNull(Char.myChar().bubble);
        // A private line from someone else opens its own tab.
        echo("Ann", "Ann", "hello");
        assertEquals(2, ConfigIndex.getInstance().find("Ann").kind);
        assertEquals(6, ConfigIndex.getInstance().channels.size());

        // Arrows change the tab; Delete on the empty line closes the chat.
        GameCanvas.instance.keyPressed(-4);
        assertEquals("Ann", ConfigIndex.getInstance().current().name);
        GameCanvas.instance.keyPressed(-4);
        assertEquals("World", ConfigIndex.getInstance().current().name);
        GameCanvas.instance.keyPressed(-3);
        assertEquals("Ann", ConfigIndex.getInstance().current().name);
        GameCanvas.instance.keyPressed(-7);
        assertFalse(chat.active);
        assertFalse(ChatView.open);
    }

    @Test
    public void tabRowStartsBelowTheVersionBoxWhenTheTopTickerIsGone() {
        StatusBar.height = 0;
        ConfigIndex.getInstance();
        ChatView.open = true;
        // a tap under the version box (text height + 2) on the second tab's name
        int x = 2 + Fonts.main.stringWidth("World") + 8 + 2, y = Fonts.main.getHeight() + 3;
        GameCanvas.instance.pointerPressed(x, y);
        GameCanvas.instance.pointerReleased(x, y);
        ChatView.getInstance().update();
        assertEquals(1, ConfigIndex.getInstance().index);
    }

    @Test
    public void deleteAfterShowWithoutParentJustCloses() {
        ChatScreen chat = ChatScreen.getInstance();
        chat.parent = null;
        chat.input.setText("ab");
        chat.show("ctx");
        assertTrue(chat.active);
        chat.onAction(8001, null);
        assertTrue(chat.active);
        chat.onAction(8001, null);
        assertFalse(chat.active);
    }

    @Test
    public void tabsKeepTheirHintAndAtMostFiftyLines() {
        ConfigIndex chats = ConfigIndex.getInstance();
        assertEquals(4, chats.channels.size());
        assertEquals("c8" + ConfigBlock.infoTab[3], chats.find("Info").messages.elementAt(2));
        chats.previous();
        assertEquals("Clan", chats.current().name);
        chats.next();
        assertEquals("World", chats.current().name);
        for (int i = 0; i < 40; i++) chats.put("Party", "P" + i, "line " + i);
        Vector lines = chats.find("Party").messages;
        assertEquals(50, lines.size());
        assertEquals("c8" + ConfigBlock.partyTab[1], lines.elementAt(0));
        assertEquals("c0line 39", lines.lastElement());
        // A long line wraps at 160 px, each piece prefixed.
        chats.put("Party", "P", "a long line of chat text that cannot fit into one line of the panel");
        assertTrue(((String) lines.elementAt(48)).startsWith("c0"));
        assertTrue(((String) lines.elementAt(49)).startsWith("c0"));
        // The view's position stays inside the tab after lines were dropped.
        chats.setIndex(1);
        ChatView.open = true;
        ChatView.scrollPosition = 70;
        Image image = Image.createImage(176, 176);
        ScaledGraphics g = new ScaledGraphics();
        g.g = image.getGraphics();
        ChatView.getInstance().paint(g);
        assertEquals(49, ChatView.scrollPosition);
    }

    @Test
    public void bottomTickerMergesAndScrollsOut() throws Exception {
        ChatOverlay.addMessage("You got 3 arrows");
        ChatOverlay.update();
        ChatOverlay.addMessage("You got 2 bolts");
        assertEquals("You got 3 arrows, 2 bolts", ((Label) get(ChatOverlay.class, null, "current")).text);
        assertEquals("the slide-in goes on", 0, get(ChatOverlay.class, null, "state"));
        ChatOverlay.addMessage("Arrows 12 left");
        ChatOverlay.addMessage("Arrows 15 left");
        Vector queued = (Vector) get(ChatOverlay.class, null, "messages");
        // The digit at the eighth character ends the common part.
        assertEquals("Arrows 12 left, 15 left", ((Label) queued.lastElement()).text);
        for (int i = 0; i < 2000 && !ChatOverlay.isEmpty(); i++) ChatOverlay.update();
        assertTrue(ChatOverlay.isEmpty());
    }

    @Test
    public void topTickerMergesPastDigits() throws Exception {
        StatusBar.addMessage("Arrows 12 left", 20, Fonts.main);
        StatusBar.addMessage("Arrows 15 left", 20, Fonts.main);
        Vector pending = (Vector) get(StatusBar.class, null, "pending");
        assertEquals(1, pending.size());
        assertEquals("Arrows 12 left, 5 left", ((PathNode) pending.elementAt(0)).text);
        StatusBar.update();
        assertEquals(20, StatusBar.height);
        StatusBar.addMessage("Arrows 20 left", 20, Fonts.main);
        assertEquals("the slide-in goes on", 0, get(StatusBar.class, null, "state"));
        for (int i = 0; i < 2000 && get(StatusBar.class, null, "current") != null; i++) StatusBar.update();
        assertEquals(0, StatusBar.height);
    }

    @Test
    public void multiLineBubbleAdvancesByItsTimerAndANewerOneReplacesIt() throws Exception {
        Char me = Char.myChar();
        ChatBubble.load("first\nsecond", me);
        ChatBubble first = me.bubble;
        for (int i = 0; i < 61; i++) Entity.updateAll();
        assertNotSame(first, me.bubble);
        assertFalse(Entity.effects.contains(first));
        assertEquals(1, Entity.effects.size());
        for (int i = 0; i < 61; i++) Entity.updateAll();
        assertNull(me.bubble);
        assertEquals(0, Entity.effects.size());

        ChatBubble.create("one", 1000, me);
        ChatBubble.create("two", 1000, me);
        Entity.updateAll();
        assertEquals(1, Entity.effects.size());
        assertSame(me.bubble, Entity.effects.elementAt(0));
    }

    @Test
    public void serverLinesAreColouredIntoTheInfoTab() throws Exception {
        CodeConverter c = new CodeConverter();
        c.convert("Bob,0,1500,the shop\nbroken\n\nAnn,2,20,the inn\nZed,9,1");
        assertEquals("c0Bob: 1,500 at the shop\nc2Ann sold 20 at the inn\nZed\n", c.result);
        ChatView.info("Bob,4,1234567,home");
        assertEquals("c1Bob's gift: 1,234,567 at home", ConfigIndex.getInstance().find("Info").messages.lastElement());
    }
}
