import java.io.IOException;
import java.util.Vector;

/**
 * The chat panel: the tab names on top, the active tab's lines under them (a leading "cN" picks the
 * colour, "@" marks a sender's header), and ChatScreen's line below. It sends the typed lines.
 */
public final class ChatView implements Screen {
    public static boolean open;
    // Index of the last line shown.
    public static int scrollPosition;
    private static ChatView instance;
    // Colours of "c0".."c9".
    private static final int[] COLORS = {0xFFFFFF, 0x66CCFF, 0xFF99CC, 0xFFCC33, 0x66FF66, 0xFF6666, 0xCC99FF, 0xCCCCCC, 0x999999, 0xFFFFFF};
    private Style font = new Style(Fonts.main.font, 0);

    public static ChatView getInstance() {
        if (instance == null) instance = new ChatView();
        return instance;
    }

    // Opens the panel on the active tab with the chat line under it.
    public final void show() {
        scrollToBottom();
        open = true;
        ChatScreen.getInstance().show(0, this, ConfigIndex.getInstance().current().name);
    }

    public final void scrollToBottom() {
        scrollPosition = ConfigIndex.getInstance().current().messages.size() - 1;
    }

    // An incoming chat line: filed in its tab; a public one also shows over the speaker.
    public static void receive(String key, String sender, String text) {
        ConfigIndex chats = ConfigIndex.getInstance();
        chats.put(key, sender, text);
        Char speaker = sender.equals(Char.myChar().name) ? Char.myChar() : null;
        for (int i = 0; speaker == null && i < GameScreen.partyMembers.size(); i++) {
            PartyMember m = (PartyMember) GameScreen.partyMembers.elementAt(i);
            if (sender.equals(m.name)) speaker = m.character;
        }
        if (chats.find(key).kind != 2 && speaker != null) ChatBubble.load(text, speaker);
    }

    // Lines "name,type,value,extra" from the server, shown coloured in the info tab.
    public static void info(String lines) {
        CodeConverter converter = new CodeConverter();
        converter.convert(lines);
        String[] shown = TextUtil.split(converter.result, "\n");
        for (int i = 0; i < shown.length; i++)
            if (shown[i].length() > 0) ConfigIndex.getInstance().find(ConfigBlock.infoTab[0]).addText(shown[i]);
    }

    // Arrow keys while open: left/right change the tab, up/down scroll; the field gets the rest.
    public final boolean keyPressed(int key) {
        if (!open || key < -4 || key > -1) return false;
        ConfigIndex chats = ConfigIndex.getInstance();
        if (key == -3) chats.previous();
        if (key == -4) chats.next();
        scrollPosition += key == -1 ? -1 : key == -2 ? 1 : 0;
        if (key < -2) scrollToBottom();
        return true;
    }

    // Per frame while open: a tap on a tab's name makes it the active tab.
    public final void update() {
        if (!open || !Pointer.released || !GameCanvas.isClick) return;
        Vector tabs = ConfigIndex.getInstance().channels;
        for (int i = 0, x = 2; i < tabs.size(); i++) {
            int w = font.stringWidth(((ChatChannel) tabs.elementAt(i)).name);
            if (GameCanvas.isPointerIn(x, tabTop(), w, font.getHeight())) {
                Pointer.released = false;
                ConfigIndex.getInstance().setIndex(i);
                scrollToBottom();
            }
            x += w + 8;
        }
    }

    // The tab row's top: under the top ticker and the version box (GameCanvas.setPanel).
    private int tabTop() {
        return Math.max(StatusBar.height, font.getHeight() + 2);
    }

    public final void paint(ScaledGraphics g) {
        if (!open) return;
        ConfigIndex chats = ConfigIndex.getInstance();
        Vector lines = chats.current().messages;
        int h = font.getHeight();
        int top = tabTop();
        int bottom = ChatScreen.getInstance().input.y - 2;
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        g.setColor(0x101828);
        g.fillRect(0, 0, GameCanvas.screenWidth, bottom);
        for (int i = 0, x = 2; i < chats.channels.size(); i++) {
            String name = ((ChatChannel) chats.channels.elementAt(i)).name;
            font.color = i == chats.index ? 0xFFFF00 : 0x999999;
            font.drawString(g, name, x, top, 0);
            x += font.stringWidth(name) + 8;
        }
        // The last line shown stays inside the tab's lines (a tab may have lost lines since).
        int rows = (bottom - top - h - 2) / h;
        scrollPosition = Math.max(Math.min(scrollPosition, lines.size() - 1), Math.min(rows, lines.size()) - 1);
        for (int i = Math.max(0, scrollPosition - rows + 1), y = top + h + 2; i <= scrollPosition; i++, y += h) {
            String s = (String) lines.elementAt(i);
            font.color = COLORS[0];
            if (s.length() > 1 && s.charAt(0) == 'c' && Character.isDigit(s.charAt(1))) {
                font.color = COLORS[s.charAt(1) - '0'];
                s = s.substring(2);
            }
            if (s.startsWith("@")) s = s.substring(1) + ":";
            font.drawString(g, s, 2, y, 0);
        }
    }

    // A typed line from ChatScreen: sent to the active tab; "/name text" whispers to name in its own tab.
    public final void onMessage(String text, String context) {
        ConfigIndex chats = ConfigIndex.getInstance();
        int space = text.indexOf(' ');
        if (text.startsWith("/") && space > 1) {
            String name = text.substring(1, space);
            text = text.substring(space + 1);
            chats.setChannel(chats.find(name) == null ? chats.create(name) : chats.find(name));
            scrollToBottom();
        }
        ChatChannel tab = chats.current();
        try {
            PacketEntry p = new PacketEntry((byte) 30);
            p.out.writeUTF(tab.name);
            p.out.writeByte(tab.kind);
            p.out.writeUTF(text);
            SocketLink.getInstance().send(p);
        } catch (IOException e) {
        }
    }

    // ChatScreen closed (Delete on an empty line).
    public final void onTick() {
        open = false;
    }

    public final void onAction(int id, Object data) {
    }
}
