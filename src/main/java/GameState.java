/**
 * The canvas's shared state: screen size, the open dialog and the pointer tests. GameCanvas is the one
 * canvas; Input, this class and MainCanvas are its bases, so Input.x, GameState.x, MainCanvas.x and
 * GameCanvas.x name the same value.
 */
public abstract class GameState extends Input {

    public static BaseScreen activeDialog;
    public static int screenWidth;
    public static int screenHeight;
    // wide screens (320 and more) frame the bottom ticker beside the command buttons
    public static boolean framedLayout;
    // click without drag: the pointer moved less than 10 px from where it was pressed
    public static boolean isClick;

    public static boolean isPointerIn(int x, int y, int w, int h) {
        return Pointer.x >= x && Pointer.x <= x + w && Pointer.y >= y && Pointer.y <= y + h;
    }
}
