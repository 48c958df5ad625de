public final class ZoneTask
        implements Runnable {
    private final int slot;

    ZoneTask(
            final int slot) {
        this.slot = slot;
    }

    @Override
    public final void run() {
        final Npc
                tracker = World.findNpc(
                        13);
        int found = -1;
        // With a tracker present and its status not 15, found stays -1, so use is still called
        // with slot and -1.
        if (tracker != null && tracker.status != 15
            ) {
            // Move back towards the tracker once the player has drifted too far away from it
            if (Math.abs(tracker.x
                         - Char.myChar().x)
                 > 22 ||
                    Math.abs(tracker.y
                         - Char.myChar().y) >
                    22) {

                Char.
                        moveTo(tracker.x, tracker.y);
            }
        } else {
            // Without such a tracker, the run goes on only for these six limitY values; any other
            // returns before anything is queued.
            if (World.mapId != 99 &&
                    World.mapId != 103 &&
                    World.mapId != 134 &&
                    World.mapId != 135 &&
                    World.mapId != 136 &&
                    World.mapId != 137) {
                return;
            }

            found =
                    Char.
                            findSlot(
                                    37);

            // Fall back to the second lookup when the first finds nothing
            if (found < 0 && (found =
                    Char.
                            findSlot(
                                    35)) < 0) {
                return;
            }
        }

        Service.getInstance()
                .
                        changeZone(slot, found);
        World.refresh();
        try {
            // Pauses 100 ms after queueing and refreshing; an interrupt only prints the trace.
            Thread.sleep(100L);
            return;
        } catch (InterruptedException e) {
            e.printStackTrace();
            return;
        }
    }
}
