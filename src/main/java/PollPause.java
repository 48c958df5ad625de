/** The pause between two polls of Waiter's party waits. */
public final class PollPause {
    public static void await(long ms) {
        AutoManager.sleep(ms);
    }
}
