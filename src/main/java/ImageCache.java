import javax.microedition.lcdui.Image;

/**
 * Holds an image with two timings; image is null and elapsed is zero until a caller sets them.
 */
public final class ImageCache {
    public Image image;
    public long elapsed;
    public long createdAt;   // cache creation timestamp

    public ImageCache() {
        this.image     = null;
        this.elapsed   = 0L;
        this.createdAt = System.currentTimeMillis();
    }
}
