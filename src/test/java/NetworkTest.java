/*
 * Checks SocketLink's wire protocol. Peer accepts the link's connection, checks its three-byte
 * greeting and replies with a key. After that, every byte in either direction is XORed with the
 * next key byte, with separate positions for each direction that must stay in step with the
 * link's. System.out is copied into a buffer, and the tests wait for the link's log lines to know
 * when it connected, received a message or dropped. Each test calls connect first and then builds
 * a Peer, which blocks in accept until the link arrives.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

// The real SocketLink against a loopback server (aa.host, a free port) that plays the server's half.
public class NetworkTest {
    private PrintStream stdout;
    /**
     * Grows for the whole test and is searched from the start on each check, so an earlier
     * matching line also satisfies a wait.
     */
    private ByteArrayOutputStream log = new ByteArrayOutputStream();
    private ServerSocket server;
    private SocketLink link;

    // The server's end of one connection, with its own incoming and outgoing key positions.
    static final class Peer {
        Socket socket;
        DataInputStream in;
        DataOutputStream out;
        byte[] key;
        /**
         * inIndex advances for each byte read and outIndex for each byte sent; both start at 0 for
         * every new key.
         */
        int inIndex;
        int outIndex;

        Peer(ServerSocket server, byte[] key) throws Exception {
            this.socket = server.accept();
            // A five-second read timeout makes a missing frame fail the test instead of hanging
            // it.
            this.socket.setSoTimeout(5000);
            this.in = new DataInputStream(this.socket.getInputStream());
            this.out = new DataOutputStream(this.socket.getOutputStream());
            byte[] hello = new byte[3];
            this.in.readFully(hello);
            // The greeting's first byte, 0xE5, is the same value as the -27 written back; the key
            // reply itself is sent unencoded.
            assertArrayEquals(new byte[] {(byte) 0xE5, 0, 0}, hello);
            this.key = key;
            this.out.writeByte(-27);
            this.out.writeShort(key.length);
            this.out.write(key);
            this.out.flush();
        }

        byte dec(byte b) {
            // Uses the next key byte and advances the position, wrapping at the key's end: with
            // key {0x11, 0x22, 0x33}, the fourth byte uses 0x11 again.
            byte d = (byte) (b ^ this.key[this.inIndex]);
            this.inIndex = (this.inIndex + 1) % this.key.length;
            return d;
        }

        byte enc(byte b) {
            byte e = (byte) (b ^ this.key[this.outIndex]);
            this.outIndex = (this.outIndex + 1) % this.key.length;
            return e;
        }

        // Reads one frame; returns type followed by body.
        byte[] read() throws Exception {
            // For type -31 the two length bytes are read raw and skip dec, so the key position
            // does not move for them; other types decode both length bytes, high byte first.
            byte type = dec(this.in.readByte());
            int length;
            if (type == -31) {
                length = this.in.readUnsignedShort();
            } else {
                length = (dec(this.in.readByte()) & 0xFF) << 8;
                length |= dec(this.in.readByte()) & 0xFF;
            }
            // Index 0 holds the type, so the result compares directly with frame(type, body).
            byte[] frame = new byte[length + 1];
            frame[0] = type;
            this.in.readFully(frame, 1, length);
            for (int i = 1; i <= length; i++) {
                frame[i] = dec(frame[i]);
            }
            return frame;
        }

        void send(byte type, byte[] body) throws Exception {
            this.out.writeByte(enc(type));
            if (type == -31) {
                this.out.writeShort(body.length);
            } else {
                // Length split high byte then low byte, each one encoded, matching what read
                // expects.
                this.out.writeByte(enc((byte) (body.length >> 8)));
                this.out.writeByte(enc((byte) body.length));
            }
            for (int i = 0; i < body.length; i++) {
                this.out.writeByte(enc(body[i]));
            }
            this.out.flush();
        }
    }

    @Before
    public void setUp() throws Exception {
        this.stdout = System.out;
        final PrintStream original = this.stdout;
        // Each printed byte goes to both the log buffer and the real output; autoflush is on.
        System.setOut(new PrintStream(new OutputStream() {
            public void write(int b) {
                log.write(b);
                original.write(b);
            }
        }, true));
        // Port 0 lets the system pick a free port; a backlog of 1 suits the one connection each
        // test makes.
        this.server = new ServerSocket(0, 1, InetAddress.getByName(aa.host));
        this.link = new SocketLink();
        // A fresh queue for each test; packets go out through it.
        this.link.queue = new PacketQueue();
    }

    @After
    public void tearDown() throws Exception {
        // Resets the link before the server closes, so it does not stay connected into the next
        // test.
        this.link.reset();
        this.server.close();
        System.setOut(this.stdout);
    }

    private void awaitLog(String text) throws Exception {
        // Polls up to 500 times at 10 ms, about five seconds.
        for (int i = 0; i < 500 && this.log.toString("UTF-8").indexOf(text) < 0; i++) {
            Thread.sleep(10);
        }
        assertTrue("log has: " + text, this.log.toString("UTF-8").indexOf(text) >= 0);
    }

    private static byte[] frame(byte type, byte[] body) {
        byte[] f = new byte[body.length + 1];
        f[0] = type;
        System.arraycopy(body, 0, f, 1, body.length);
        return f;
    }

    private void post(byte type, byte[] body) throws Exception {
        PacketEntry p = new PacketEntry(type);
        p.out.write(body);
        this.link.send(p);
    }

    private static byte[] bytes(int n) {
        byte[] b = new byte[n];
        for (int i = 0; i < n; i++) {
            // Example: bytes(3) is {1, 8, 15}.
            b[i] = (byte) (i * 7 + 1);
        }
        return b;
    }

    @Test
    public void handshakeThenKeyedMessagesBothWaysThenDrop() throws Exception {
        this.link.connect(aa.host, this.server.getLocalPort());
        Peer peer = new Peer(this.server, new byte[] {0x11, 0x22, 0x33});
        // Packets are queued only after the link reports it is connected, then checked in send
        // order.
        awaitLog("connected");

        // Queued before or after the key is in, it goes out keyed, in order.
        PacketEntry p = new PacketEntry((byte) -28);
        // writeUTF gives a two-byte length then the characters, so the body reads -125, 0, 3, 'a',
        // 'b', 'c'.
        p.out.writeByte(-125);
        p.out.writeUTF("abc");
        this.link.send(p);
        post((byte) 3, bytes(5));
        assertArrayEquals(frame((byte) -28, new byte[] {-125, 0, 3, 'a', 'b', 'c'}), peer.read());
        assertArrayEquals(frame((byte) 3, bytes(5)), peer.read());

        peer.send((byte) 9, new byte[] {1, 2, 3});
        awaitLog("message type=9 len=3");
        peer.send((byte) 8, bytes(4));
        awaitLog("message type=8 len=4");

        peer.socket.close();
        awaitLog("connection closed");
        assertFalse(this.link.connected);
        // After the drop the link has cleared its connection and both streams.
        assertTrue(this.link.conn == null && this.link.in == null && this.link.out == null);

        // After the drop the link starts again from a fresh key.
        this.link.connect(aa.host, this.server.getLocalPort());
        // A one-byte key: the new Peer starts its positions at 0, and the test expects the link to
        // start from 0 as well.
        peer = new Peer(this.server, new byte[] {0x44});
        post((byte) 4, bytes(2));
        assertArrayEquals(frame((byte) 4, bytes(2)), peer.read());
    }

    // -31 has its length plain (not XORed, not counted in the key position) both ways.
    @Test
    public void typeMinus31LengthIsPlain() throws Exception {
        this.link.connect(aa.host, this.server.getLocalPort());
        Peer peer = new Peer(this.server, new byte[] {0x0F, 0x70});
        post((byte) -31, bytes(3));
        post((byte) 5, bytes(2));
        assertArrayEquals(frame((byte) -31, bytes(3)), peer.read());
        assertArrayEquals(frame((byte) 5, bytes(2)), peer.read());
        // 258 is above 255, so both length bytes carry a value; the type 5 frame after it only
        // decodes if the plain length moved neither key position.
        peer.send((byte) -31, bytes(258));
        awaitLog("message type=-31 len=258");
        peer.send((byte) 5, bytes(3));
        awaitLog("message type=5 len=3");
    }

    @Test
    public void noServerReportsAndResets() throws Exception {
        int port = this.server.getLocalPort();
        // Closing the server first leaves nothing listening on that port, so connect must fail.
        this.server.close();
        this.link.connect(aa.host, port);
        awaitLog("Error: cannot connect");
        awaitLog("connection closed");
        assertFalse(this.link.connecting);
        assertFalse(this.link.connected);
        assertEquals(null, this.link.conn);
        // Reopened so the field holds a live server again when tearDown closes it.
        this.server = new ServerSocket(0, 1, InetAddress.getByName(aa.host));
    }
}
