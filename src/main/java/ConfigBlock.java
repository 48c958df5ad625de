public final class ConfigBlock {
    // Chat tabs: [0] the tab's name, the rest its hint lines.
    public static String[] fieldsA = {"World", "Lines here go to everyone"};
    public static String[] fieldsB = {"Party", "Lines here go to your party"};
    public static String[] fieldsC = {"Info", "Left/right: change tab", "Up/down: scroll", "/name text: whisper"};
    public static String[] fieldsD = {"Clan", "Lines here go to your clan"};
    // First line of a private tab.
    public static String hintText = "Private chat";
    // ChatScreen's button captions.
    public static String chatLabel = "Send";
    public static String Image = "Delete";
    public static String Object = "Delete";
    // Caption of a multi-line speech bubble's timer.
    public static String nextLabel = "Next";
    // A point of RopeRenderer's chains: flagByte links to a node of the same group (-1 none).
    public int x;
    public int y;
    public byte flagByte;
    public short sentinelShort;

    public ConfigBlock(int x, int y, int link) {
        this.x = x;
        this.y = y;
        this.flagByte = (byte) link;
    }
}
