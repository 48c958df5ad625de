/*
 * Builds and sends the player's requests: each method makes a PacketEntry with its message code,
 * writes its arguments into the packet's out stream, and hands it to the SocketLink singleton. One
 * shared instance is reached through getInstance. A write error is swallowed, so the packet is
 * still sent with whatever was written before it. sendAttack also starts visual effects, one
 * Sparkle per mob and a Follower shot from the player.
 */
import java.io.IOException;
import java.util.Vector;

/** Sends the player's actions to the server (message codes 20..26). */
public final class Service {
    private static Service instance = new Service();

    public static Service getInstance() {
        return instance;
    }

    public final void changeMap(int mapId, int zoneId) {
        PacketEntry p = new PacketEntry((byte) 20);
        try {
            // The map id goes as a two-byte short and the zone as one byte, in that order.
            p.out.writeShort(mapId);
            p.out.writeByte(zoneId);
        } catch (IOException e) {
        }
        SocketLink.getInstance().send(p);
    }

    public final void changeZone(int zoneId, int bagIndex) {
        PacketEntry p = new PacketEntry((byte) 21);
        try {
            p.out.writeByte(zoneId);
            p.out.writeByte(bagIndex);
        } catch (IOException e) {
        }
        SocketLink.getInstance().send(p);
    }

    public final void selectSkill(int skillId) {
        PacketEntry p = new PacketEntry((byte) 22);
        try {
            p.out.writeByte(skillId);
        } catch (IOException e) {
        }
        SocketLink.getInstance().send(p);
    }

    public final void sendAttack(Vector mobs, Vector chars, int type) {
        PacketEntry p = new PacketEntry((byte) 23);
        try {
            // The body is the mob count as one byte and each mob id as a short, then the character
            // count as one byte and each character id as an int, then the attack type.
            p.out.writeByte(mobs.size());
            for (int i = 0; i < mobs.size(); i++) {
                p.out.writeShort(((Mob) mobs.elementAt(i)).mobId);
                // a sparkle rises from each mob hit and homes on the player
                Entity.effects.addElement(new Sparkle(((Mob) mobs.elementAt(i)).x, ((Mob) mobs.elementAt(i)).y, Char.myChar()));
            }
            p.out.writeByte(chars.size());
            for (int i = 0; i < chars.size(); i++) {
                p.out.writeInt(((Char) chars.elementAt(i)).charId);
            }
            p.out.writeByte(type);
        } catch (IOException e) {
        }
        // The effects run after the send, so they start even when a write failed.
        SocketLink.getInstance().send(p);
        // a pointer flies from the player to the focused target
        Follower.shoot(Char.myChar(), 20);
    }

    public final void sendSelfSkill() {
        // Message 24 has no body; only its code is sent.
        SocketLink.getInstance().send(new PacketEntry((byte) 24));
    }

    public final void useItem(int bagIndex) {
        PacketEntry p = new PacketEntry((byte) 25);
        try {
            p.out.writeByte(bagIndex);
        } catch (IOException e) {
        }
        SocketLink.getInstance().send(p);
    }

    public final void selectChar(int charId) {
        PacketEntry p = new PacketEntry((byte) 26);
        try {
            p.out.writeInt(charId);
        } catch (IOException e) {
        }
        SocketLink.getInstance().send(p);
    }
}
