/**
 * One frame of a sprite part: an image number drawn at an x and y offset.
 */
public final class SpriteFrame {

    public int imageId;
    public int offsetX;
    public int offsetY;

    public SpriteFrame(int imageId, int offsetX, int offsetY) {
        this.imageId = imageId;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }
}
