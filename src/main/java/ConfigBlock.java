public final class ConfigBlock {
    // Chat tabs: [0] the tab's name, the rest its hint lines.
    public static String[] worldTab = {"World", "Lines here go to everyone"};
    public static String[] partyTab = {"Party", "Lines here go to your party"};
    public static String[] infoTab = {"Info", "Left/right: change tab", "Up/down: scroll", "/name text: whisper"};
    public static String[] clanTab = {"Clan", "Lines here go to your clan"};
    // First line of a private tab.
    public static String privateHint = "Private chat";
    // ChatScreen's button captions.
    public static String sendLabel = "Send";
    public static String deleteLabel = "Delete";
    public static String deleteLabelOnShow = "Delete";
    // Caption of a multi-line speech bubble's button.
    public static String nextLabel = "Next";
    // A point of RopeRenderer's chains: link is the index of the node it joins in the same group (-1 none);
    // mark is -1 on a point with no rope yet and on a node drawn highlighted.
    public int x;
    public int y;
    public byte link;
    public short mark;

    public ConfigBlock(int x, int y, int link) {
        this.x = x;
        this.y = y;
        this.link = (byte) link;
    }
}
