import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * One message: its type and body. An outgoing one is written through out and handed to
 * SocketLink.getInstance().send(p); an incoming one is read through in.
 */
public final class PacketEntry {
    public byte type;
    public ByteArrayOutputStream buffer;
    public DataOutputStream out;
    public byte[] data;
    public DataInputStream in;

    public PacketEntry(byte type) {
        this.type = type;
        this.buffer = new ByteArrayOutputStream();
        this.out = new DataOutputStream(this.buffer);
    }

    public PacketEntry(byte type, byte[] data) {
        this.type = type;
        this.data = data;
        this.in = new DataInputStream(new ByteArrayInputStream(data));
    }
}
