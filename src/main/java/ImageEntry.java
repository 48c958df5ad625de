import javax.microedition.lcdui.Image;

/**
 * Holds an image with two timings; image is null and loadedAt is zero until a caller sets them.
 */
public final class ImageEntry {
    public Image image;
    public long loadedAt;
    public long lastUsed;   // cache creation timestamp until first use

    public ImageEntry() {
        this.image     = null;
        this.loadedAt   = 0L;
        this.lastUsed = System.currentTimeMillis();
    }
}
