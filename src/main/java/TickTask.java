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
        if (Char.myChar().hp < 1000 || Char.myChar().mp < 30) {
            Service.getInstance().changeZone(this.startY, -1);
            return;
        }
        Item selectedTile = Char.findItem(37);
        if (selectedTile == null && (selectedTile = Char.findItem(35)) == null) {
            // Neither slot is filled yet: prompt, wait briefly and look again
            ChatOverlay.addMessage("No zone item (35 or 37)");
            AutoManager.sleep(100L);
            // After the prompt and 100 ms wait, only slot 35 is checked again, not slot 37.
            selectedTile = Char.findItem(35);
        }
        if (selectedTile != null) {
            Service.getInstance().changeZone(this.startX, selectedTile.index);
            World.refresh();
        }
    }
}
