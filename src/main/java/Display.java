/**
 * The program's display: the one canvas. (lcdui's Display is imported by name where it is meant.)
 */
public final class Display {

    public static GameCanvas getCanvas() {
        return GameCanvas.instance;
    }
}
