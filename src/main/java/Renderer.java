import java.util.Hashtable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Draws images by their number; an image is read from /img/<id>.png on first use.
 */
public final class Renderer {

    public static Hashtable images = new Hashtable();

    public static Image getImage(int id) {
        Integer key = new Integer(id);
        Image image = (Image) images.get(key);
        if (image == null) {
            image = GameCanvas.loadImage("/img/" + id + ".png");
            if (image != null) images.put(key, image);
        }
        return image;
    }

    // transform as lcdui Sprite (0 none, 2 mirror), anchor as lcdui Graphics (0 = top left)
    public static void drawImage(ScaledGraphics g, int id, int x, int y, int transform, int anchor) {
        drawSprite(g, getImage(id), x, y, transform, anchor);
    }

    public static void drawSprite(ScaledGraphics g, Image image, int x, int y, int transform, int anchor) {
        if (image != null) {
            g.drawRegion(image, 0, 0, ScaledGraphics.getImageWidth(image), ScaledGraphics.getImageHeight(image), transform, x, y, anchor == 0 ? Graphics.TOP | Graphics.LEFT : anchor);
        }
    }
}
