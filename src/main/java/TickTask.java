public final class TickTask implements Runnable {
    private final int zone;
    private final int fallbackZone;

    TickTask(int zone, int fallbackZone) {
        this.zone = zone;
        this.fallbackZone = fallbackZone;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Too little hp or mp: change to fallbackZone without an item, and use none this time.
        if (Char.myChar().hp < 1000 || Char.myChar().mp < 30) {
            Service.getInstance().changeZone(this.fallbackZone, -1);
            return;
        }
        Item item = Char.findItem(37);
        if (item == null && (item = Char.findItem(35)) == null) {
            // Neither item is in the bag: tell, wait briefly and look again
            ChatOverlay.addMessage("No zone item (35 or 37)");
            AutoManager.sleep(100L);
            // After the message and 100 ms wait, only item 35 is looked for again, not item 37.
            item = Char.findItem(35);
        }
        if (item != null) {
            Service.getInstance().changeZone(this.zone, item.index);
            World.refresh();
        }
    }
}
