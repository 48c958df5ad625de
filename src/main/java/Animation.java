public final class Animation {
    public Tile[] tiles;
    public Frame[] frames;
    public short[] colors;
    public long elapsed;
    public long startedAt;
    
    /**
     * startedAt is wall-clock milliseconds; elapsed starts at zero.
     */
    public Animation() {
        this.elapsed = 0L;
        this.startedAt = System.currentTimeMillis();
    }
}
