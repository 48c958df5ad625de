import javax.microedition.lcdui.Image;

/**
 * Button images and the default listener of buttons that have none.
 */
public final class Controller {

    public static Image buttonImage = GameCanvas.loadImage("/btn0.png");
    public static Image buttonImagePressed = GameCanvas.loadImage("/btn1.png");

    // the current screen, when it listens to buttons
    public static Screen currentListener() {
        return (Screen) GameCanvas.current;
    }
}
