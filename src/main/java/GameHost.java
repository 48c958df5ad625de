/**
 * The host of the version loop (TrackerRunner): started with the program, it keeps the screen that is
 * shown (the open dialog over the current screen) and runs until the program stops.
 */
public final class GameHost {

    public static boolean running;
    public static BaseScreen screen;
    public static BaseScreen currentScreen;
    public static BaseScreen openDialog;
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
        currentScreen = GameCanvas.current;
        openDialog = GameCanvas.activeDialog;
    }

    public final void render(BaseScreen current, BaseScreen dialog) {
        screen = dialog != null ? dialog : current;
        GameCanvas.instance.repaint();
    }
}
