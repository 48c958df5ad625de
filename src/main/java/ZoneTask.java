public final class ZoneTask
        implements Runnable {
    private final int zone;

    ZoneTask(
            final int zone) {
        this.zone = zone;
    }

    @Override
    public final void run() {
        final Npc
                npc = World.findNpc(
                        13);
        int bagIndex = -1;
        // With the NPC present and its status not 15, bagIndex stays -1, so changeZone is still
        // called with zone and -1.
        if (npc != null && npc.status != 15
            ) {
            // Move back towards the NPC once the player has drifted too far away from it
            if (Math.abs(npc.x
                         - Char.myChar().x)
                 > 22 ||
                    Math.abs(npc.y
                         - Char.myChar().y) >
                    22) {

                Char.
                        moveTo(npc.x, npc.y);
            }
        } else {
            // Without such an NPC, the run goes on only on these six maps; any other
            // returns before anything is queued.
            if (World.mapId != 99 &&
                    World.mapId != 103 &&
                    World.mapId != 134 &&
                    World.mapId != 135 &&
                    World.mapId != 136 &&
                    World.mapId != 137) {
                return;
            }

            bagIndex =
                    Char.
                            findSlot(
                                    37);

            // Fall back to the second lookup when the first finds nothing
            if (bagIndex < 0 && (bagIndex =
                    Char.
                            findSlot(
                                    35)) < 0) {
                return;
            }
        }

        Service.getInstance()
                .
                        changeZone(zone, bagIndex);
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
