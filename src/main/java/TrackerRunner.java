/**
 * Background loop that ticks Clock, updates and renders the host, then sets the canvas version and
 * panel, sleeping between steps.
 */
public final class TrackerRunner implements Runnable {
    private GameHost host;
    
    TrackerRunner(GameHost gamehost) {
        host = gamehost;
    }

    public final void run() {
        // The body runs at least once and repeats while GameHost.running is true and Clock.state
        // is not STOPPED.
        do {
            try {
                Clock.tick();
                host.update();
                Thread.sleep(5000L);
                host.render(GameHost.currentScreen, GameHost.openDialog);
                GameMidlet.currentScreen = GameHost.screen;
                GameCanvas.instance.setVersion(Colors.foreground, Colors.borderColor, "1.8.8");
                GameHost.delay(10000L);
                GameCanvas.instance.setPanel(Layout.origin);
                GameHost.delay(5000L);
            } catch (InterruptedException e) {
                // An interrupt skips the rest of this pass, but the loop condition is still
                // checked.
                e.printStackTrace();
            }
        } while
            (GameHost.running && Clock.state != Status.STOPPED);
    }
}
