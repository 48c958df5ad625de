public final class TimedOverlay {

    public int x;

    public int y;

    public int value = 0;

    public byte surface = (byte) 0;

    public int lastTime;

    public static Border borderColor;

    public final boolean isExpired() {
        // Points on the box edges count as inside; outside always yields false.
        if (this.x < Viewport.minX)
            return false;
        else if (this.x > Viewport.minX + Viewport.cellSize)
            return false;
        else if (this.y < Viewport.minY)
            return false;
        else if (this.y > Viewport.minY + Viewport.baseSize + 30) return false;

        // Inside, a null borderColor also yields true.
        return borderColor == null || borderColor.cellSize2 != 8;
    }

    public TimedOverlay(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
