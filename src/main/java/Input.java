import javax.microedition.lcdui.Canvas;

/**
 * The canvas's input state (see GameState): keys held and pressed this frame, frames since the last
 * key or touch, and the touch samples.
 */
public abstract class Input extends Canvas {

    public static int idleTicks;

    // game keys: 0-9 digits (2/4/6/8 also from the arrows, 5 from fire), 10 *, 11 #, 12 left soft, 13 right soft
    public static boolean[] keyDown = new boolean[14];
    public static boolean[] keyPressed = new boolean[14];

    public static boolean inputLocked;
    public static int pressX;
    public static int pressY;
    public static Position[] touchPoints = {new Position(0, 0), new Position(0, 0), new Position(0, 0)};

    public static void clearKeys() {
        for (int i = 0; i < keyPressed.length; i++) {
            keyPressed[i] = false;
        }
        Pointer.released = false;
    }
}
