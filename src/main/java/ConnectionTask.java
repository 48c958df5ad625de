import javax.microedition.io.Connector;
import javax.microedition.io.SocketConnection;

public final class ConnectionTask
        implements Runnable {
    private final String url;
    final Session       session;

    ConnectionTask(final Session session, final String url) {
        this.session = session;
        this.url     = url;
    }

    public final void run() {
        try {
            Session.attachSender(this.session, new Thread(new ReaderTask(this)));
            Session.newSender(this.session).start();
            this.session.lastActive = System.currentTimeMillis();
            // These flags are set before the socket opens, so a failed open leaves them set when
            // disconnect runs.
            this.session.running    = true;
            this.session.connected  = true;
            // The cast throws ClassCastException unless the URL opens a socket connection, and
            // that lands in the catch.
            this.session.connection = (SocketConnection)Connector.open(this.url);
            this.session.output     = this.session.connection.openDataOutputStream();
            this.session.input      = this.session.connection.openDataInputStream();
            Session.attachReader(this.session, new Thread(Session.readerRunnable(this.session)));
            Session.attachWriter(this.session, new Thread(Session.writerRunnable(this.session)));
            Session.newWriter(this.session).start();
            Session.newTimer(this.session).start();
            Session.touch(this.session, System.currentTimeMillis());
            Session.send(this.session, new Payload((byte)0xE5));
            this.session.running = false;
            this.session.worker.stop();
        }
        catch (Exception e) {
            Session session = this.session;
            Log.error();
            session.disconnect();
            if (this.session.worker != null) {
                this.session.worker.close();
            }
        }
    }
}
