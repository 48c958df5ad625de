import java.util.Vector;

/**
 * The one dispatcher of incoming messages (SocketLink.queue): the receiver hands it every message
 * after the key, and dispatch's switch routes each message type to the code that uses it. A message
 * type is handled in exactly one case here.
 */
public final class PacketQueue {

    // The connection is open and the hello is sent.
    public final void onConnected() {
        System.out.println("connected");
    }

    // The connection failed or was dropped.
    public final void onClosed() {
        System.out.println("connection closed");
    }

    public final void dispatch(PacketEntry p) {
        try {
            switch (p.type) {
                case 10: // enter the game (the player's character)
                    World.enterGame(p.in);
                    break;
                case 11: // a map's contents
                    World.enterMap(p.in);
                    break;
                case 12: // the party
                    World.readParty(p.in);
                    break;
                case 31: // a chat line: tab key (a fixed tab's name, else the other one's name), sender, text
                    ChatView.receive(p.in.readUTF(), p.in.readUTF(), p.in.readUTF());
                    break;
                case 32: // a notice for the bottom ticker
                    ChatOverlay.addMessage(p.in.readUTF());
                    break;
                case 33: // a notice for the top ticker
                    StatusBar.addMessage(p.in.readUTF(), 20, Fonts.main);
                    break;
                case 34: // a hint
                    Compass.show(p.in.readUTF());
                    break;
                case 35: // "name,type,value,extra" lines for the info tab
                    ChatView.info(p.in.readUTF());
                    break;
                case 40: { // an auto effect at a map point
                    AutoEffect.spawn(p.in.readShort(), p.in.readShort(), p.in.readShort(), p.in.readByte(), p.in.readShort(), p.in.readByte());
                    break;
                }
                case 41: { // an auto effect's image (kind 0) or frame data (kind 1)
                    byte kind = p.in.readByte();
                    short id = p.in.readShort();
                    byte[] bytes = new byte[p.in.available()];
                    p.in.readFully(bytes);
                    if (kind == 1) {
                        AutoEffect.loadSprite(id, bytes);
                    } else {
                        AutoEffect.loadImage((byte) id, bytes);
                    }
                    break;
                }
                case 42: { // a skill effect on a character (0 = one pass, -1 = loop, else ms)
                    int charId = p.in.readInt();
                    short id = p.in.readShort();
                    int time = p.in.readInt();
                    short pause = p.in.readShort();
                    Char c = Char.myChar();
                    if (c.charId == charId) {
                        Entity.effects.addElement(new CharEffect(c, new SkillEffectData(id, time > 0 ? System.currentTimeMillis() + time : time, pause)));
                    }
                    break;
                }
                case 43: { // a skill effect's data and sheet
                    short id = p.in.readShort();
                    byte[] data = new byte[p.in.readShort()];
                    p.in.readFully(data);
                    byte[] png = new byte[p.in.available()];
                    p.in.readFully(png);
                    EffectLoader.receive(id, data, png);
                    break;
                }
                case 44: { // a chain hit: origin, colour, points
                    ConfigBlock origin = new ConfigBlock(p.in.readShort(), p.in.readShort(), -1);
                    int color = p.in.readInt();
                    Vector points = new Vector();
                    for (int n = p.in.readByte(); n > 0; n--) {
                        points.addElement(new ConfigBlock(p.in.readShort(), p.in.readShort(), -1));
                    }
                    RopeRenderer.add(points, origin, color);
                    break;
                }
                case 45: { // the map's weather (type 1 or 3, particle count)
                    Entity.effects.addElement(new ParticleField(p.in.readByte(), p.in.readShort()));
                    break;
                }
                default:
                    System.out.println("message type=" + p.type + " len=" + p.data.length + " not handled");
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
