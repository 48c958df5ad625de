public final class Resources {
    public Screen screen = new Screen();
    public Tile[] tiles;
    public byte[][] tileData;
    public byte[] palette;
    public int width;
    public int height;
    public byte[] pixels;
    public boolean ready;

    public Resources() {
        new Screen();
        // Four row slots, each null until assigned; indexes beyond 3 throw.
        tileData = new byte[4][];
        ready = false;
    }
}
