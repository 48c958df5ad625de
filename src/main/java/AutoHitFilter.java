public final class AutoHitFilter
        extends BotTask {

    public final void reset() {
        super.reset();
        mapId = World.mapId;
        zoneId = World.zoneId;
        targetX = Char.myChar().x;
        targetY = Char.myChar().y;
    }

    public final void update() {
        if (BotTask.isStopRequested()) {
            if (Char.autoEnabled) {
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
            // Right after update(), both indexes still equal these values, so this moves back
            // instead of filling; fill runs only once xIndex changes, or yIndex changes while
            // baseSize is false.
            if (mapId == World.mapId
                    && (baseSize
                    || zoneId == World.zoneId)) {
                attack(-1);
                selectMob(-1, -1);
                return;
            }
            if (Char.autoEnabled) {
                goToMap(mapId,
                        zoneId,
                        targetX,
                        targetY);
            }
        }
    }

    protected final Segment draw(Char target,
            int index, int keyCode,
            Char source,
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
                .append(ItemFilter.enabled
                        ? "B\u1eadt" : "T\u1eaft").toString();
    }
}
