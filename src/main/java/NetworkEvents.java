public final class NetworkEvents {

    // Wakes all code waiting for a server event, before the connection is dropped.
    public static void wakeWaiters() {
        Waiter.reset();
    }
}
