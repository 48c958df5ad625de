public final class Sprite {
    public Group[] groups;
    public Frame[] frames;
    public short[] sequence;
    public long requestedAt;
    public long lastUsed;
    
    /**
     * lastUsed is wall-clock milliseconds; requestedAt starts at zero.
     */
    public Sprite() {
        this.requestedAt = 0L;
        this.lastUsed = System.currentTimeMillis();
    }
}
