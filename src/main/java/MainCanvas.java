import javax.microedition.lcdui.Image;

/**
 * The canvas's layout flag and image loading (see GameState).
 */
public abstract class MainCanvas extends GameState {

    public static boolean compactLayout;

    public static Image loadImage(String path) {
        try {
            return Image.createImage(path);
        } catch (Exception e) {
            return null;
        }
    }
}
