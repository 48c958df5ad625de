import java.util.Vector;

/** A skill effect's parsed data as EffectLoader keeps it; ready is true once it is complete. */
public final class LoadedEffectData {
    public Vector effects = new Vector();
    public Region[] regions;
    public byte[][] blocks;
    public byte[] sequence;
    public int baseWidth;
    public int maxOffsetY;
    public byte[] header;
    public boolean ready;

    public LoadedEffectData() {
        // Four row slots, each null until assigned; indexes beyond 3 throw.
        blocks = new byte[4][];
        ready = false;
    }
}
