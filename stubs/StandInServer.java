// StandInServer: a plain stand-in for the game's server, so that the client can be tried on this
// machine. It is NOT the game's server: no game rules, no persistence. It listens on the host and port
// of src/main/resources/vhd.txt ("mode:host:port", default 127.0.0.1:14444), one client at a time,
// answers the hello (-27) with a key, decodes and logs every message after it, and answers only the
// messages in the switch of handle(). Data files it serves are in stubs/data/.
// Run from the project root: java stubs/StandInServer.java
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public final class StandInServer {
    // The key sent in answer to the hello (1..127 bytes); frames after it are XORed with it.
    static final byte[] KEY = {0x5A, 0x13, 0x77, 0x21, 0x09, 0x6C, 0x3E};
    static DataOutputStream out;
    static int inIndex;
    static int outIndex;

    public static void main(String[] args) throws Exception {
        String host = "127.0.0.1";
        int port = 14444;
        Path setting = Paths.get("src/main/resources/vhd.txt");
        if (Files.exists(setting)) {
            String s = new String(Files.readAllBytes(setting), "UTF-8").trim();
            int a = s.indexOf(':');
            int b = s.lastIndexOf(':');
            if (a > 0 && b > a) {
                host = s.substring(a + 1, b).trim();
                port = Integer.parseInt(s.substring(b + 1).trim());
            }
        }
        ServerSocket server = new ServerSocket(port, 50, InetAddress.getByName(host));
        log("stand-in server listening on " + host + ":" + port);
        while (true) {
            Socket socket = server.accept();
            log("client connected from " + socket.getRemoteSocketAddress());
            try {
                serve(socket);
            } catch (IOException e) {
                log("client gone: " + e);
            } finally {
                socket.close();
            }
        }
    }

    static void serve(Socket socket) throws IOException {
        DataInputStream in = new DataInputStream(socket.getInputStream());
        out = new DataOutputStream(socket.getOutputStream());
        inIndex = 0;
        outIndex = 0;
        // The hello comes plain: E5 00 00.
        byte type = in.readByte();
        int length = in.readUnsignedShort();
        byte[] body = new byte[length];
        in.readFully(body);
        log("recv type=" + type + " len=" + length + " " + hex(body) + " (hello, plain)");
        if (type != -27) {
            log("expected the hello (-27); closing");
            return;
        }
        // The key goes back plain: type -27, 2-byte length, key bytes.
        synchronized (StandInServer.class) {
            out.writeByte(-27);
            out.writeShort(KEY.length);
            out.write(KEY);
            out.flush();
        }
        log("sent key type=-27 len=" + KEY.length + " " + hex(KEY));
        while (true) {
            type = decrypt(in.readByte());
            if (type == -31) {
                length = in.readUnsignedShort(); // -31's length is sent plain
            } else {
                length = (decrypt(in.readByte()) & 0xFF) << 8;
                length |= decrypt(in.readByte()) & 0xFF;
            }
            body = new byte[length];
            in.readFully(body);
            for (int i = 0; i < length; i++) {
                body[i] = decrypt(body[i]);
            }
            log("recv type=" + type + " len=" + length + " " + hex(body));
            try {
                handle(type, new DataInputStream(new ByteArrayInputStream(body)));
            } catch (EOFException e) {
                log("  body shorter than expected for type " + type);
            }
        }
    }

    // One case per message code the stand-in knows: log the decoded form, answer with send().
    static void handle(byte type, DataInputStream in) throws IOException {
        switch (type) {
            case -28: { // sub-code -125: create character (name, row, part)
                byte sub = in.readByte();
                if (sub == -125) {
                    String name = in.readUTF();
                    byte row = in.readByte();
                    log("  create character: name=" + name + " row=" + row + " part=" + in.readByte());
                    enterGame(name, row == 1 ? 6 : 0);
                    notices(name);
                } else {
                    log("  -28 sub-code " + sub);
                }
                break;
            }
            case 41: { // an auto effect's image (kind 0) or frame data (kind 1), from stubs/data/effauto<id>.png/.bin
                byte kind = in.readByte();
                short id = in.readShort();
                log("  auto effect " + id + (kind == 1 ? " frame data" : " image"));
                java.io.ByteArrayOutputStream b = new java.io.ByteArrayOutputStream();
                DataOutputStream o = new DataOutputStream(b);
                o.writeByte(kind);
                o.writeShort(id);
                o.write(data("effauto" + id + (kind == 1 ? ".bin" : ".png")));
                send((byte) 41, b.toByteArray());
                break;
            }
            case 43: { // a skill effect's data and sheet, from stubs/data/effskill<id>.bin/.png
                short id = in.readShort();
                log("  skill effect " + id);
                byte[] d = data("effskill" + id + ".bin");
                java.io.ByteArrayOutputStream b = new java.io.ByteArrayOutputStream();
                DataOutputStream o = new DataOutputStream(b);
                o.writeShort(id);
                o.writeShort(d.length);
                o.write(d);
                o.write(data("effskill" + id + ".png"));
                send((byte) 43, b.toByteArray());
                break;
            }
            case 30: { // a chat line (tab key or recipient, tab kind, text), echoed as 31 to the same key
                String key = in.readUTF();
                byte kind = in.readByte();
                String text = in.readUTF();
                log("  chat to " + key + " (kind " + kind + "): " + text);
                send((byte) 31, utf(key, chatName, text));
                break;
            }
            case 20: { // change map (map, zone); answered with the map's contents
                mapId = in.readShort();
                zoneId = Math.max(0, (int) in.readByte());
                log("  change map " + mapId + " zone " + zoneId);
                mapContents();
                break;
            }
            case 21: { // change zone (zone, bag index of the item used or -1); answered with the contents
                zoneId = in.readByte();
                log("  change zone " + zoneId + " item " + in.readByte());
                mapContents();
                break;
            }
            case 22: // select skill
                log("  select skill " + in.readByte());
                break;
            case 23: { // attack (mob ids, char ids, type)
                StringBuilder b = new StringBuilder("  attack mobs");
                for (int n = in.readByte(), i = 0; i < n; i++) {
                    b.append(' ').append(in.readShort());
                }
                b.append(" chars");
                for (int n = in.readByte(), i = 0; i < n; i++) {
                    b.append(' ').append(in.readInt());
                }
                log(b.append(" type ").append(in.readByte()).toString());
                break;
            }
            case 24: // use the selected skill on oneself
                log("  self skill");
                break;
            case 25: // use item (bag index)
                log("  use item " + in.readByte());
                break;
            case 26: // select character
                log("  select char " + in.readInt());
                break;
            default:
                log("  (no answer for type " + type + ")");
        }
    }

    // the player's name (the sender of echoed chat lines) and the notices on entering the game: two
    // bottom-ticker lines (32) that merge, a top-ticker line (33), a hint (34) and info lines (35).
    static String chatName = "";

    static void notices(String name) throws IOException {
        chatName = name;
        send((byte) 32, utf("You got 3 arrows"));
        send((byte) 32, utf("You got 2 bolts"));
        send((byte) 33, utf("Welcome, " + name));
        send((byte) 34, utf("Press # to chat"));
        send((byte) 35, utf(name + ",2,1500,the shop\n" + name + ",4,20,the inn"));
    }

    static byte[] utf(String... strings) throws IOException {
        java.io.ByteArrayOutputStream b = new java.io.ByteArrayOutputStream();
        DataOutputStream o = new DataOutputStream(b);
        for (String s : strings) {
            o.writeUTF(s);
        }
        return b.toByteArray();
    }

    // the server-driven effects around the character at (x, y): weather (45), an auto effect (40),
    // a skill effect on the character (42), a chain hit (44).
    static void effects(int charId, int x, int y) throws IOException {
        java.io.ByteArrayOutputStream b = new java.io.ByteArrayOutputStream();
        DataOutputStream o = new DataOutputStream(b);
        o.writeByte(3); // snow
        o.writeShort(60);
        send((byte) 45, b.toByteArray());
        b.reset();
        o.writeShort(0); // auto effect 0, 3 passes, no time limit, not mirrored
        o.writeShort(x + 30);
        o.writeShort(y);
        o.writeByte(3);
        o.writeShort(-1);
        o.writeByte(1);
        send((byte) 40, b.toByteArray());
        b.reset();
        o.writeInt(charId); // skill effect 2 (asked back with 43), one pass
        o.writeShort(2);
        o.writeInt(0);
        o.writeShort(0);
        send((byte) 42, b.toByteArray());
        b.reset();
        o.writeShort(x); // chain from the character through three points, white-blue
        o.writeShort(y - 20);
        o.writeInt(0x88CCFF);
        o.writeByte(3);
        o.writeShort(x + 30);
        o.writeShort(y - 10);
        o.writeShort(x + 60);
        o.writeShort(y - 25);
        o.writeShort(x + 90);
        o.writeShort(y - 5);
        send((byte) 44, b.toByteArray());
    }

    // the map the character is on, and the character sent in answer to create character (10: class 6, a
    // reviver, for the second type, else 0; effect 21 for 30 s), then its map (11, from stubs/data/maps.txt)
    // and its party (12: the player and "Friend", who stands on map 1 and lies dead on map 157).
    static int mapId = 1;
    static int zoneId;

    static void enterGame(String name, int classId) throws IOException {
        java.io.ByteArrayOutputStream b = new java.io.ByteArrayOutputStream();
        DataOutputStream o = new DataOutputStream(b);
        o.writeInt(1); // char id
        o.writeUTF(name);
        o.writeInt(100); // hp of 200 and mp of 100: low enough for potions
        o.writeInt(200);
        o.writeInt(40);
        o.writeInt(100);
        o.writeByte(classId);
        o.writeByte(20); // task 20, 3 steps, at step 0
        o.writeByte(3);
        o.writeByte(0);
        o.writeByte(3); // skills: id, type, effect id, cooldown ms, range x, range y, max targets
        o.writeByte(0);
        o.writeByte(1);
        o.writeByte(0);
        o.writeInt(1000);
        o.writeShort(60);
        o.writeShort(40);
        o.writeByte(3);
        o.writeByte(2);
        o.writeByte(2);
        o.writeByte(5);
        o.writeInt(5000);
        o.writeShort(0);
        o.writeShort(0);
        o.writeByte(1);
        o.writeByte(3); // the revive skill (type 4)
        o.writeByte(4);
        o.writeByte(0);
        o.writeInt(5000);
        o.writeShort(0);
        o.writeShort(0);
        o.writeByte(1);
        o.writeByte(4); // bag: template, quantity
        int[] bag = {16, 5, 17, 5, 37, 1, 35, 2};
        for (int i = 0; i < bag.length; i++) {
            o.writeShort(bag[i]);
        }
        o.writeByte(1); // effects: id, seconds left
        o.writeByte(21);
        o.writeShort(30);
        send((byte) 10, b.toByteArray());
        mapId = 1;
        zoneId = 0;
        mapContents();
        b.reset();
        o.writeByte(2); // id, name, class
        o.writeInt(1);
        o.writeUTF(name);
        o.writeByte(classId);
        o.writeInt(2);
        o.writeUTF("Friend");
        o.writeByte(1);
        send((byte) 12, b.toByteArray());
        effects(1, 100, 150);
    }

    // Message 11 for mapId/zoneId from stubs/data/maps.txt (the same contents in every zone).
    static void mapContents() throws IOException {
        java.util.List<String> lines = new java.util.ArrayList<>();
        boolean in = false;
        int x = 100;
        int y = 150;
        for (String line : Files.readAllLines(Paths.get("stubs", "data", "maps.txt"))) {
            String[] w = line.trim().split("\\s+");
            if (w[0].equals("map")) {
                in = Integer.parseInt(w[1]) == mapId;
                if (in) {
                    x = Integer.parseInt(w[2]);
                    y = Integer.parseInt(w[3]);
                }
            } else if (in && !w[0].startsWith("#") && w.length > 1) {
                lines.add(line.trim());
            }
        }
        java.io.ByteArrayOutputStream b = new java.io.ByteArrayOutputStream();
        DataOutputStream o = new DataOutputStream(b);
        o.writeShort(mapId);
        o.writeByte(zoneId);
        o.writeShort(x);
        o.writeShort(y);
        for (String kind : new String[] {"mob", "npc", "char"}) {
            int n = 0;
            for (String line : lines) {
                if (line.startsWith(kind + " ")) {
                    n++;
                }
            }
            o.writeByte(n);
            int id = 0;
            for (String line : lines) {
                String[] w = line.split("\\s+");
                if (!w[0].equals(kind)) {
                    continue;
                }
                if (kind.equals("mob")) { // mob template levelBoss x y hp: id, template, level, x, y, hp, maxHp, status
                    int hp = Integer.parseInt(w[5]);
                    o.writeShort(id++);
                    o.writeShort(Integer.parseInt(w[1]));
                    o.writeByte(Integer.parseInt(w[2]));
                    o.writeShort(Integer.parseInt(w[3]));
                    o.writeShort(Integer.parseInt(w[4]));
                    o.writeInt(hp);
                    o.writeInt(500);
                    o.writeByte(hp > 0 ? 2 : 0);
                } else if (kind.equals("npc")) { // npc template x y status
                    o.writeShort(Integer.parseInt(w[1]));
                    o.writeShort(Integer.parseInt(w[2]));
                    o.writeShort(Integer.parseInt(w[3]));
                    o.writeByte(Integer.parseInt(w[4]));
                } else { // char id name x y hp
                    o.writeInt(Integer.parseInt(w[1]));
                    o.writeUTF(w[2]);
                    o.writeShort(Integer.parseInt(w[3]));
                    o.writeShort(Integer.parseInt(w[4]));
                    o.writeInt(Integer.parseInt(w[5]));
                }
            }
        }
        log("  map " + mapId + " zone " + zoneId + ": " + lines.size() + " mobs/npcs/chars");
        send((byte) 11, b.toByteArray());
    }

    // Sends one frame, XORed with the key at the stand-in's own outgoing position (-31's length plain).
    static synchronized void send(byte type, byte[] body) throws IOException {
        out.writeByte(encrypt(type));
        if (type == -31) {
            out.writeShort(body.length);
        } else {
            out.writeByte(encrypt((byte) (body.length >> 8)));
            out.writeByte(encrypt((byte) body.length));
        }
        for (int i = 0; i < body.length; i++) {
            out.writeByte(encrypt(body[i]));
        }
        out.flush();
        log("sent type=" + type + " len=" + body.length + " " + hex(body));
    }

    // A data file from stubs/data/.
    static byte[] data(String name) throws IOException {
        return Files.readAllBytes(Paths.get("stubs", "data", name));
    }

    static byte decrypt(byte b) {
        byte d = (byte) (b ^ KEY[inIndex]);
        inIndex = (inIndex + 1) % KEY.length;
        return d;
    }

    static byte encrypt(byte b) {
        byte e = (byte) (b ^ KEY[outIndex]);
        outIndex = (outIndex + 1) % KEY.length;
        return e;
    }

    static String hex(byte[] b) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < b.length; i++) {
            s.append(String.format("%02X", b[i] & 0xFF));
        }
        return s.toString();
    }

    static void log(String s) {
        System.out.println(s);
    }
}
