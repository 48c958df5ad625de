/**
 * The receiver: reads each frame while the link is connected. The key packet (-27, before the key is
 * in) installs the key; every other message goes to the dispatcher, decrypted once the key is in.
 */
public final class WriterTask implements Runnable {
    private SocketLink link;

    public WriterTask(SocketLink link) {
        this.link = link;
    }

    public final void run() {
        try {
            while (this.link.connected) {
                boolean keyed = SocketLink.isEncrypting(this.link);
                byte type = this.link.in.readByte();
                if (keyed) {
                    type = SocketLink.decrypt(this.link, type);
                }
                int length;
                if (keyed && type != -31) {
                    length = (SocketLink.decrypt(this.link, this.link.in.readByte()) & 0xFF) << 8;
                    length |= SocketLink.decrypt(this.link, this.link.in.readByte()) & 0xFF;
                } else {
                    length = this.link.in.readUnsignedShort();
                }
                byte[] body = new byte[length];
                this.link.in.readFully(body);
                if (keyed) {
                    for (int i = 0; i < length; i++) {
                        body[i] = SocketLink.decrypt(this.link, body[i]);
                    }
                }
                if (type == -27 && !keyed) {
                    this.link.keyBytes = body;
                    SocketLink.startEncrypting(this.link);
                } else {
                    this.link.queue.dispatch(new PacketEntry(type, body));
                }
            }
        } catch (Exception e) {
            // A dropped connection; after reset() the closed streams end this loop quietly.
            if (this.link.connected) {
                this.link.reset();
                this.link.queue.onClosed();
            }
        }
    }
}
