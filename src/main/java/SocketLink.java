/*
 * Manages one socket connection through a shared singleton. connect builds a socket URL and starts
 * a ConnectionTask thread, unless an attempt is already running or the link is already connected.
 * Outgoing packets are added to the sender's pending list by send and written by writePacket as a
 * type byte, a two-byte length and the payload. Once encrypting is on, each of those bytes is
 * XORed with keyBytes. Incoming bytes use decrypt, which keeps its own key position. Static
 * accessors let helper tasks register their threads and read private state; reset closes streams
 * and interrupts those threads.
 */
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.io.SocketConnection;

public final class SocketLink implements LinkListener {

    public static SocketLink instance = new SocketLink();
    public DataOutputStream out;
    public DataInputStream in;
    public PacketQueue queue;
    public SocketConnection conn;
    public boolean connecting;
    public boolean connected;
    private RenderThread sender = new RenderThread(this);
    private WriterTask receiver = new WriterTask(this);
    private Thread connectThread;
    private Thread senderThread;
    private Thread receiverThread;
    private Thread watchdogThread;
    public int bytesSent;
    public int pendingCount;
    public long startTime;
    private boolean encrypting;
    public byte[] keyBytes = null;
    /**
     * Key position for incoming bytes; keyIndex tracks outgoing bytes on its own, so traffic in
     * one direction never shifts the other.
     */
    private byte cipherIndex;
    private byte keyIndex;
    private long lastPing;
    /**
     * The host, port and group code are recorded only when a new attempt actually starts; a call
     * made while connecting or connected leaves them unchanged.
     */
    public String init = "";

    public static SocketLink getInstance() {
        return instance;
    }

    public final void connect(String host, int port) {
        String url = "socket://" + host + ":" + port;
        // The suffix is added only when withConnectionType is set: deviceSide false selects the
        // wifi interface, true selects deviceside=true.
        if (NetworkSettings.withConnectionType) {
            if (!NetworkSettings.deviceSide) {
                url += ";interface=wifi";
            } else {
                url += ";deviceside=true";
            }
        }
        System.out.println("connect to 127.0.0.1:14444");
        if (!this.connecting && !this.connected) {
            // Encryption is switched off before each new connection, so the first packets go out
            // in plain form until startEncrypting is called.
            this.encrypting = false;
            this.conn = null;
            this.connectThread = new Thread(new ConnectionTask(this, url));
            this.connectThread.start();
            this.host = host;
            this.port = port;
            this.groupCode = GameMidlet.groupCode;
        }
    }

    public final void send(PacketEntry entry) {
        this.sender.pending.addElement(entry);
    }

    /**
     * Synchronized so that concurrent writers cannot interleave bytes or advance keyIndex out of
     * order; each encrypted byte consumes exactly one key position in write order.
     */
    private synchronized void writePacket(PacketEntry entry) {
        byte[] bytes = entry.buffer.toByteArray();
        try {
            if (this.encrypting) {
                this.out.writeByte(encrypt(entry.type));
            } else {
                this.out.writeByte(entry.type);
            }
            if (bytes != null) {
                int length = bytes.length;
                // For type -31 the length is written as a plain short even while encrypting,
                // though the type byte and payload are still encrypted. For other types the length
                // 300 splits into high byte 300 >> 8 = 1 and low byte (byte) 300 = 44, and each is
                // encrypted separately.
                if (entry.type != -31 && this.encrypting) {
                    byte high = encrypt((byte) (length >> 8));
                    this.out.writeByte(high);
                    byte low = encrypt((byte) length);
                    this.out.writeByte(low);
                } else {
                    this.out.writeShort(length);
                }
                if (this.encrypting) {
                    // The payload is encrypted in place, so the array returned by toByteArray is
                    // changed before it is written.
                    for (int i = 0; i < bytes.length; i++) {
                        bytes[i] = encrypt(bytes[i]);
                    }
                }
                this.out.write(bytes);
                this.bytesSent += 5 + bytes.length;
            } else {
                this.out.writeShort(0);
                this.bytesSent += 5;
            }
            // Flushing after every packet pushes it onto the socket at once instead of leaving it
            // buffered.
            this.out.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requires keyBytes to be non-null. Example with a four-byte key: keyIndex 3 uses key[3] and
     * becomes 4, which is at least the length, so it wraps to 4 % 4 = 0 for the next byte.
     */
    private byte encrypt(byte b) {
        byte encrypted = (byte) ((this.keyBytes[this.keyIndex++] & 0xFF) ^ (b & 0xFF));
        if (this.keyIndex >= this.keyBytes.length) {
            this.keyIndex = (byte) (this.keyIndex % this.keyBytes.length);
        }
        return encrypted;
    }

    public final void close() {
        NetworkEvents.wakeWaiters();
        this.reset();
    }

    /**
     * Clears the flags and key state first, so a later connect starts unencrypted from key
     * position zero. It then drops queued packets and closes the connection and streams before
     * interrupting the four helper threads.
     */
    public final void reset() {
        this.encrypting = false;
        this.connecting = false;
        this.connected = false;
        this.keyBytes = null;
        this.cipherIndex = 0;
        this.keyIndex = 0;
        this.sender.pending.removeAllElements();
        try {
            if (this.conn != null) {
                this.conn.close();
                this.conn = null;
            }
            if (this.out != null) {
                this.out.close();
                this.out = null;
            }
            if (this.in != null) {
                this.in.close();
                this.in = null;
            }
            if (this.senderThread != null) {
                if (this.senderThread.isAlive()) {
                    this.senderThread.interrupt();
                }
                this.senderThread = null;
            }
            if (this.connectThread != null) {
                if (this.connectThread.isAlive()) {
                    this.connectThread.interrupt();
                }
                this.connectThread = null;
            }
            if (this.receiverThread != null) {
                if (this.receiverThread.isAlive()) {
                    this.receiverThread.interrupt();
                }
                this.receiverThread = null;
            }
            if (this.watchdogThread != null) {
                if (this.watchdogThread.isAlive()) {
                    this.watchdogThread.interrupt();
                }
                this.watchdogThread = null;
            }
            System.gc();
            return;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

    public static String host;
    public static int port;
    public static byte groupCode;

    /**
     * running is static, so only the first call starts a WriterLoop thread; later calls just wake
     * any thread blocked in waitFor.
     */
    public final void start() {
        if (NetworkSettings.currentState != NetworkSettings.readyState) {
            NetworkSettings.stateHandler.update();
        }
        if (running) {
            wakeAll();
        } else {
            running = true;
            new Thread(new WriterLoop(this)).start();
        }
    }
    public static boolean running;
    private static Object lock = new Object();

    public static void wakeAll() {
        synchronized (lock) {
            lock.notifyAll();
        }
    }

    static Thread getConnectThread(SocketLink link) {
        return link.connectThread;
    }

    static void setSenderThread(SocketLink link, Thread thread) {
        link.senderThread = thread;
    }

    static Thread getSenderThread(SocketLink link) {
        return link.senderThread;
    }

    static RenderThread getSender(SocketLink link) {
        return link.sender;
    }

    static void setReceiverThread(SocketLink link, Thread thread) {
        link.receiverThread = thread;
    }

    static WriterTask getReceiver(SocketLink link) {
        return link.receiver;
    }

    static void setWatchdogThread(SocketLink link, Thread thread) {
        link.watchdogThread = thread;
    }

    static Thread getReceiverThread(SocketLink link) {
        return link.receiverThread;
    }

    static Thread getWatchdogThread(SocketLink link) {
        return link.watchdogThread;
    }

    static void setLastPing(SocketLink link, long time) {
        link.lastPing = time;
    }

    static void sendPacket(SocketLink link, PacketEntry entry) {
        link.writePacket(entry);
    }

    static boolean isEncrypting(SocketLink link) {
        return link.encrypting;
    }

    // XORs an incoming byte with the key, keeping a position separate from the outgoing one
    static byte decrypt(SocketLink link, byte b) {
        byte[] key = link.keyBytes;
        byte index = link.cipherIndex;
        link.cipherIndex = (byte) (index + 1);
        byte decrypted = (byte) (key[index] & 0xff ^ b & 0xff);
        if (link.cipherIndex >= link.keyBytes.length) {
            link.cipherIndex %= link.keyBytes.length;
        }
        return decrypted;
    }

    static long getLastPing(SocketLink link) {
        return link.lastPing;
    }

    static void startEncrypting(SocketLink link) {
        link.encrypting = true;
    }

    /**
     * Returns after the timeout or after a wakeAll, whichever comes first; an interruption is
     * caught and also ends the wait early.
     */
    static void waitFor(long millis) {
        synchronized (lock) {
            try {
                lock.wait(millis);
            } catch (Exception e) {
            }
        }
    }

    public final void onData(String recipient, String data) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public final void onClosed() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public final void onNotify(int type, Object data) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
