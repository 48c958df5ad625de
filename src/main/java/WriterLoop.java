/**
 * SocketLink.start()'s background loop: connects the link to its last host and port, then waits
 * until the next start() wakes it.
 */
public final class WriterLoop implements Runnable {
    private SocketLink link;

    public WriterLoop(SocketLink link) {
        this.link = link;
    }

    public final void run() {
        while (SocketLink.running) {
            this.link.connect(SocketLink.host, SocketLink.port);
            SocketLink.waitFor(0);
        }
    }
}
