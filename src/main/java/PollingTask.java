public final class PollingTask implements Runnable {
    PollingTask() {
    }

    public final void run() {

        int i;
        // Steps slots 15 to 29, skipping Scene.init; nothing happens while overlay 13 is absent.
        for(i = 15; i < 30; i++) {
            if(World.zoneId != i) {
                Npc ill = World.findNpc(13);
                if(ill != null) {
                    if(
                        Math.abs(ill.x - Char.myChar().x) > 22 ||
                        Math.abs(ill.y - Char.myChar().y) > 22
                    )
                        Char.moveTo(ill.x, ill.y);

                    Service.getInstance().changeZone(i, -1);
                    World.refresh();
                    try {
                        // The pause lets each selected slot show; an interrupt only shortens it.
                        Thread.sleep(100L);
                    } catch(InterruptedException _ex) { }
                }
            }
            // stop as soon as a visible boss mob with hp is on the zone
            for(int i1 = 0; i1 < GameScreen.mobs.size(); i1++) {
                Mob illl = (Mob)GameScreen.mobs.elementAt(i1);
                // Returning ends all remaining steps.
                if(illl.isVisible && illl.hp > 0 && illl.levelBoss != 0)
                    return;
            }

        }
    }
}
