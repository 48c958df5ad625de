public final class PollingTask implements Runnable {
    PollingTask() {
    }

    public final void run() {

        int i;
        // Steps slots 15 to 29, skipping Scene.init; nothing happens while overlay 13 is absent.
        for(i = 15; i < 30; i++) {
            if(Scene.init != i) {
                TimedOverlay ill = Overlays.overlayAt(13);
                if(ill != null) {
                    if(
                        Math.abs(ill.x - Level.getPlayer().x) > 22 ||
                        Math.abs(ill.limitY - Level.getPlayer().limitY) > 22
                    )
                        Level.onHit(ill.x, ill.limitY);

                    Hud.getSlots().select(i, -1);
                    Scene.refresh();
                    try {
                        // The pause lets each selected slot show; an interrupt only shortens it.
                        Thread.sleep(100L);
                    } catch(InterruptedException _ex) { }
                }
            }
            // stop as soon as an active tracker has a positive horizontal value and a non-zero value
            for(int i1 = 0; i1 < Overlays.trackers.size(); i1++) {
                Tracker illl = (Tracker)Overlays.trackers.elementAt(i1);
                // Returning ends all remaining steps.
                if(illl.active && illl.horizontal > 0 && illl.value != 0)
                    return;
            }

        }
    }
}
