public final class TickTask implements Runnable {
    private final int startX;
    private final int startY;

    TickTask(int x, int y) {
        this.startX = x;
        this.startY = y;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Too few dr or frames means the world is reinitialised from startY and nothing is placed
        // this tick.
        if (game.stats().dr < 1000 || game.stats().frames < 30) {
            world.init(this.startY);
            return;
        }
        Tile selectedTile = game.slot(37);
        if (selectedTile == null && (selectedTile = game.slot(35)) == null) {
            // Neither slot is filled yet: prompt, wait briefly and look again
            screen.showMessage(4, 0, 0);
            hud.instance().drawText(9, 6, 1);
            cursor.reset();
            timer.sleep(100L);
            // After the prompt and 100 ms wait, only slot 35 is checked again, not slot 37.
            selectedTile = game.slot(35);
        }
        if (selectedTile != null) {
            hud.instance().place(selectedTile.value, this.startX);
            world.refresh();
        }
    }
}
