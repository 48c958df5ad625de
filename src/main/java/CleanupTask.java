/**
 * Loads the stored map and prints any failure, then requests garbage collection and repaints the
 * canvas if shown; the world is released and the loading flag cleared even when loading fails.
 */
public final class CleanupTask implements Runnable {
    private final int mapId;

    CleanupTask(int mapId) {
        this.mapId = mapId;
    }

    @Override // java.lang.Runnable
    public final void run() {
        try {
            World.load(this.mapId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.gc();
        if (GameCanvas.instance.isShown()) {
            GameCanvas.instance.repaint();
        }
        World.release();
        World.loading = false;
    }
}
