/**
 * Two int constants: 0 for running and 1 for stopped.
 */
public final class Status {

    public static final int RUNNING = 0;
    public static final int STOPPED = 1;
}
