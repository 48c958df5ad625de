/** Raised to cancel Waiter.waitL; the wait consumes it. */
public final class WaitCancel {
    public static boolean active;
}
