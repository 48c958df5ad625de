public final class Waiter implements Runnable {
    private Resources resources;

    Waiter(Resources resources) {
        this.resources = resources;
    }

    // Waits 20 seconds, then interrupts the launcher thread if the screen is ready.
    public final void run() {
        try {
            Thread.sleep(20000);
        } catch (InterruptedException e) {
        }

        // An interrupted sleep still reaches this check; any exception from the check or launch
        // ends run silently.
        try {
            if (!this.resources.screen.ready) {
                return;
            }

            Launcher.start(this.resources.screen).interrupt();
        } catch (Exception e) {
            return;
        }
    }
}
