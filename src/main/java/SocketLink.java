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
    private RenderThread readerTask = new RenderThread(this);
    private WriterTask writerTask = new WriterTask(this);
    private Thread connectThread;
    private Thread readThread;
    private Thread writeThread;
    private Thread pingThread;
    public int bytesSent;
    public int pendingCount;
    public long startTime;
    private boolean flushing;
    public byte[] keyBytes = null;
    private byte cipherIndex;
    private byte keyIndex;
    private long lastPing;
    public String init = "";

    public static SocketLink getInstance() {
        return instance;
    }

    public final void connect(String host, int port) {
        String url = "socket://" + host + ":" + port;
        if (NetworkSettings.horizontal) {
            if (!NetworkSettings.borderColor) {
                url += ";interface=wifi";
            } else {
                url += ";deviceside=true";
            }
        }
        System.out.println("connect to 127.0.0.1:14444");
        if (!this.connecting && !this.connected) {
            this.flushing = false;
            this.conn = null;
            this.connectThread = new Thread(new ConnectionTask(this, url));
            this.connectThread.start();
            this.host = host;
            this.port = port;
            this.limitY = GameMidlet.groupCode;
        }
    }

    public final void onEvent(PacketEntry entry) {
        this.readerTask.pending.addElement(entry);
    }

    private synchronized void writePacket(PacketEntry data) {
        byte[] bytes = data.buffer.toByteArray();
        try {
            if (this.flushing) {
                this.out.writeByte(encrypt(data.type));
            } else {
                this.out.writeByte(data.type);
            }
            if (bytes != null) {
                int length = bytes.length;
                if (data.type != -31 && this.flushing) {
                    byte high = encrypt((byte) (length >> 8));
                    this.out.writeByte(high);
                    byte low = encrypt((byte) length);
                    this.out.writeByte(low);
                } else {
                    this.out.writeShort(length);
                }
                if (this.flushing) {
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
            this.out.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private byte encrypt(byte b) {
        byte encrypted = (byte) ((this.keyBytes[this.keyIndex++] & 0xFF) ^ (b & 0xFF));
        if (this.keyIndex >= this.keyBytes.length) {
            this.keyIndex = (byte) (this.keyIndex % this.keyBytes.length);
        }
        return encrypted;
    }

    public final void flush() {
        NetworkEvents.flushAll();
        this.reset();
    }

    public final void reset() {
        this.flushing = false;
        this.connecting = false;
        this.connected = false;
        this.keyBytes = null;
        this.cipherIndex = 0;
        this.keyIndex = 0;
        this.readerTask.pending.removeAllElements();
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
            if (this.readThread != null) {
                if (this.readThread.isAlive()) {
                    this.readThread.interrupt();
                }
                this.readThread = null;
            }
            if (this.connectThread != null) {
                if (this.connectThread.isAlive()) {
                    this.connectThread.interrupt();
                }
                this.connectThread = null;
            }
            if (this.writeThread != null) {
                if (this.writeThread.isAlive()) {
                    this.writeThread.interrupt();
                }
                this.writeThread = null;
            }
            if (this.pingThread != null) {
                if (this.pingThread.isAlive()) {
                    this.pingThread.interrupt();
                }
                this.pingThread = null;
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
    public static byte limitY;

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

    static void setReadThread(SocketLink link, Thread thread) {
        link.readThread = thread;
    }

    static Thread getReadThread(SocketLink link) {
        return link.readThread;
    }

    static RenderThread getReaderTask(SocketLink link) {
        return link.readerTask;
    }

    static void setWriteThread(SocketLink link, Thread thread) {
        link.writeThread = thread;
    }

    static WriterTask getWriterTask(SocketLink link) {
        return link.writerTask;
    }

    static void setPingThread(SocketLink link, Thread thread) {
        link.pingThread = thread;
    }

    static Thread getWriteThread(SocketLink link) {
        return link.writeThread;
    }

    static Thread getPingThread(SocketLink link) {
        return link.pingThread;
    }

    static void setLastPing(SocketLink link, long time) {
        link.lastPing = time;
    }

    static void sendPacket(SocketLink link, PacketEntry entry) {
        link.writePacket(entry);
    }

    static boolean isFlushing(SocketLink link) {
        return link.flushing;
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

    static void startFlushing(SocketLink link) {
        link.flushing = true;
    }

    static void waitFor(long millis) {
        synchronized (lock) {
            try {
                lock.wait(millis);
            } catch (Exception e) {
            }
        }
    }

    public final void onData(String receiver, String data) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public final void onClosed() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public final void onNotify(int type, Object data) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
