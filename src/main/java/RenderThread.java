/*
 * Sends queued packet entries from the front of the queue through the socket link while it stays
 * connected, polling about once per millisecond.
 */
import java.util.Vector;

public final class RenderThread implements Runnable {
	Vector pending;
	private SocketLink link;

	public RenderThread(SocketLink link) {
		this.link = link;
		this.pending = new Vector();
	}

	public final void run() {
		try {
			while (this.link.connected) {
				// Until encryption is active, entries stay queued rather than being sent.
				if (SocketLink.isEncrypting(this.link)) {
					while (this.pending.size() > 0) {
						PacketEntry item = (PacketEntry) this.pending.elementAt(0);

						this.pending.removeElementAt(0);
						SocketLink.sendPacket(this.link, item);
					}
				}

				Thread.sleep(1L);
			}
		} catch (InterruptedException e) {
			// An interrupt ends the loop silently, leaving any unsent entries queued.
			;
		}
	}
}
