public final class CleanupTask implements Runnable {
    private final int index;

    CleanupTask(int index) {
        this.index = index;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // A load failure is only printed, so the GC, render and loader release below still run.
        try {
            World.load(this.index);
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
