public final class AutoHitFilter
        extends BotTask {
    // The map, zone and position recorded at the start, where the task keeps fighting.
    private int homeMap;
    private int homeZone;
    private int homeX;
    private int homeY;

    public final void reset() {
        super.reset();
        homeMap = World.mapId;
        homeZone = World.zoneId;
        homeX = Char.myChar().x;
        homeY = Char.myChar().y;
    }

    public final void update() {
        if (BotTask.isPlayerDead()) {
            if (Pos.autoEnabled) {
                BotTask.setStopped(true);
                return;
            }
        } else {
            // Initialization takes precedence and returns at once, so the reset and fill below
            // never run in the same call.
            if (!BotTask.canMove
                    && Char.myChar().needsInit) {
                init();
                return;
            }
            // Right after reset(), homeMap and homeZone still equal these values, so this attacks
            // instead of travelling; goToMap runs only once the map differs from homeMap, or the zone
            // from homeZone while anyZone is false.
            if (homeMap == World.mapId
                    && (anyZone
                    || homeZone == World.zoneId)) {
                attack(-1);
                selectMob(-1, -1);
                return;
            }
            if (Pos.autoEnabled) {
                goToMap(homeMap,
                        homeZone,
                        homeX,
                        homeY);
            }
        }
    }

    protected final Segment draw(Pos target,
            int index, int keyCode,
            Pos source,
            boolean pressed) {
        // With an active item filter the key is handled first
        if (ItemFilter.enabled
                && ItemFilter.list.size()
                > 0) {
            // Both branches return the same segment; only handleKey differs.
            handleKey(keyCode, pressed);
            return BotTask.segmentAt(target.x,
                    target.y);
        }
        return BotTask.segmentAt(target.x,
                target.y);
    }

    public final String toString() {
        return new StringBuffer("T\u1ef1 \u0111\u00e1nh + L\u1ecdc \u0111\u1ed3: ")
                .append(Setting.active
                        ? "B\u1eadt" : "T\u1eaft").toString();
    }
}
