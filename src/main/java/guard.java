/** Raised to cancel Waiter.waitL; the wait consumes it. */
public final class guard {
    public static boolean active;
}
