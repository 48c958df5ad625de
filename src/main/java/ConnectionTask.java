/*
 * Opens a socket connection for a SocketLink session on its own thread, then wires the session's
 * streams and starts its watchdog, receiver and sender threads in turn. On success it sends an
 * initial packet, clears the connecting flag and notifies the session's queue. On any exception it
 * logs, resets the session and, if a queue exists, reports closure.
 */
import javax.microedition.io.Connector;
import javax.microedition.io.SocketConnection;

public final class ConnectionTask
        implements Runnable {
    private final String url;
    final SocketLink    session;

    ConnectionTask(final SocketLink session, final String url) {
        this.session = session;
        this.url     = url;
    }

    public final void run() {
        try {
            // The watchdog is started before Connector.open, so it is already running while the
            // open may block.
            SocketLink.setWatchdogThread(this.session, new Thread(new Waiter(this)));
            SocketLink.getWatchdogThread(this.session).start();
            this.session.startTime = System.currentTimeMillis();
            // These flags are set before the socket opens, so a failed open leaves them set when
            // reset runs.
            this.session.connecting = true;
            this.session.connected  = true;
            this.session.conn       = (SocketConnection)Connector.open(this.url);
            this.session.out        = this.session.conn.openDataOutputStream();
            this.session.in         = this.session.conn.openDataInputStream();
            SocketLink.setSenderThread(this.session, new Thread(SocketLink.getSender(this.session)));
            SocketLink.setReceiverThread(this.session, new Thread(SocketLink.getReceiver(this.session)));
            // The receiver starts before the sender, and both start before the first packet is
            // sent.
            SocketLink.getReceiverThread(this.session).start();
            SocketLink.getSenderThread(this.session).start();
            SocketLink.setLastPing(this.session, System.currentTimeMillis());
            SocketLink.sendPacket(this.session, new PacketEntry((byte)0xE5));
            this.session.connecting = false;
            this.session.queue.onConnected();
        }
        catch (Exception e) {
            Log.error();
            this.session.reset();
            if (this.session.queue != null) {
                this.session.queue.onClosed();
            }
        }
    }
}
