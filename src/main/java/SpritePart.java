/**
 * A part of the character preview: its frames, each an image number and an offset.
 */
public final class SpritePart {

    public SpriteFrame[] frames;

    public SpritePart(int imageId, int offsetX, int offsetY) {
        frames = new SpriteFrame[] {new SpriteFrame(imageId, offsetX, offsetY)};
    }
}
