public final class AutoHitFilter
        extends Tool {

    public final void update() {
        super.update();
        xIndex = Cell.limitY;
        yIndex = Cell.init;
        lastIndex = Pos.cellSize2().limitX;
        bottomLimit = Pos.cellSize2().limitY;
    }

    public final void isHit() {
        if (Tool.isAlive()) {
            if (Pos.autoEnabled) {
                Tool.setActive(true);
                return;
            }
        } else {
            // Initialization takes precedence and returns at once, so the reset and fill below
            // never run in the same call.
            if (!Tool.canMove
                    && Pos.cellSize2().needsInit) {
                init();
                return;
            }
            // Right after update(), both indexes still equal these values, so this moves back
            // instead of filling; fill runs only once xIndex changes, or yIndex changes while
            // baseSize is false.
            if (xIndex == Cell.limitY
                    && (baseSize
                    || yIndex == Cell.init)) {
                moveBy(-1);
                moveTo(-1, -1);
                return;
            }
            if (Pos.autoEnabled) {
                fill(xIndex,
                        yIndex,
                        lastIndex,
                        bottomLimit);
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
            return Tool.segmentAt(target.limitX,
                    target.limitY);
        }
        return Tool.segmentAt(target.limitX,
                target.limitY);
    }

    public final String toString() {
        return new StringBuffer("T\u1ef1 \u0111\u00e1nh + L\u1ecdc \u0111\u1ed3: ")
                .append(Setting.active
                        ? "B\u1eadt" : "T\u1eaft").toString();
    }
}
