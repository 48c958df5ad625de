/** Asks the server for an auto effect's image (kind 0) or frame data (kind 1): message 41. */
public final class Notifier {
	private static Notifier instance = new Notifier();

	public static Notifier instance() {
		return instance;
	}

	public final void send(byte kind, short id) {
		try {
			PacketEntry p = new PacketEntry((byte) 41);
			p.out.writeByte(kind);
			p.out.writeShort(id);
			SocketLink.getInstance().send(p);
		} catch (Exception e) {
		}
	}
}
