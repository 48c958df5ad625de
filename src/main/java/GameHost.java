/**
 * The host of the version loop (TrackerRunner): started with the program, it keeps the screen that is
 * shown (the open dialog over the current screen) and runs until the program stops.
 */
public final class GameHost {

    public static boolean running;
    public static BaseScreen screen;
    public static BaseScreen primaryLayer;
    public static BaseScreen secondaryLayer;
    public static Thread thread;

    public static void start() {
        running = true;
        Clock.state = Status.RUNNING;
        thread = new Thread(new TrackerRunner(new GameHost()));
        thread.start();
    }

    // the loop wakes from its wait and ends
    public static void stop() {
        running = false;
        Clock.state = Status.STOPPED;
        thread.interrupt();
    }

    public static void delay(long ms) throws InterruptedException {
        Thread.sleep(ms);
    }

    public final void update() {
        primaryLayer = GameCanvas.current;
        secondaryLayer = GameCanvas.activeDialog;
    }

    public final void render(BaseScreen primary, BaseScreen secondary) {
        screen = secondary != null ? secondary : primary;
        GameCanvas.instance.repaint();
    }
}
