public final class TrackerRunner
        implements Runnable {
    private final int slot;

    TrackerRunner(
            final int slot) {
        this.slot = slot;
    }

    @Override
    public final void run() {
        final Tracker
                tracker = Trackers.get(
                        13);
        int found = -1;
        // With a tracker present and its status not 15, found stays -1, so use is still called
        // with slot and -1.
        if (tracker != null && tracker.status != 15
            ) {
            // Move back towards the tracker once the player has drifted too far away from it
            if (Math.abs(tracker.x
                         - Game.getPlayer().x)
                 > 22 ||
                    Math.abs(tracker.limitY
                         - Game.getPlayer().limitY) >
                    22) {

                Game.
                        moveTo(tracker.x, tracker.limitY);
            }
        } else {
            // Without such a tracker, the run goes on only for these six limitY values; any other
            // returns before anything is queued.
            if (Session.limitY != 99 &&
                    Session.limitY != 103 &&
                    Session.limitY != 134 &&
                    Session.limitY != 135 &&
                    Session.limitY != 136 &&
                    Session.limitY != 137) {
                return;
            }

            found =
                    Game.
                            findSlot(
                                    37);

            // Fall back to the second lookup when the first finds nothing
            if (found < 0 && (found =
                    Game.
                            findSlot(
                                    35)) < 0) {
                return;
            }
        }

        ActionQueue.getInstance()
                .
                        use(slot, found);
        Session.refresh();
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
