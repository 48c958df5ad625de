import javax.microedition.lcdui.Image;

/**
 * Holds an image with two timings; image is null and requestedAt is zero until a caller sets them.
 */
public final class ImageEntry {
    public Image image;
    public long requestedAt;
    public long lastUsed;   // cache creation timestamp until first use

    public ImageEntry() {
        this.image     = null;
        this.requestedAt = 0L;
        this.lastUsed = System.currentTimeMillis();
    }
}
