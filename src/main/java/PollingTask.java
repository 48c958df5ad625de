public final class PollingTask implements Runnable {
    PollingTask() {
    }

    public final void run() {

        int i;
        // Steps zones 15 to 29, skipping the current one; nothing happens while NPC 13 is absent.
        for(i = 15; i < 30; i++) {
            if(World.zoneId != i) {
                Npc npc = World.findNpc(13);
                if(npc != null) {
                    if(
                        Math.abs(npc.x - Char.myChar().x) > 22 ||
                        Math.abs(npc.y - Char.myChar().y) > 22
                    )
                        Char.moveTo(npc.x, npc.y);

                    Service.getInstance().changeZone(i, -1);
                    World.refresh();
                    try {
                        // The pause lets each selected zone show; an interrupt only shortens it.
                        Thread.sleep(100L);
                    } catch(InterruptedException e) { }
                }
            }
            // stop as soon as a visible boss mob with hp is on the zone
            for(int j = 0; j < GameScreen.mobs.size(); j++) {
                Mob mob = (Mob)GameScreen.mobs.elementAt(j);
                // Returning ends all remaining steps.
                if(mob.isVisible && mob.hp > 0 && mob.levelBoss != 0)
                    return;
            }

        }
    }
}
