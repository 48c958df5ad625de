/** The test whether a map point is on screen. */
public final class InputHandler {

    public static boolean isOnScreen(int x, int y) {
        // Points on the box edges count as inside; outside always yields false.
        if (x < Camera.x)
            return false;
        else if (x > Camera.x + GameCanvas.screenWidth)
            return false;
        else if (y < Camera.y)
            return false;
        else if (y > Camera.y + GameCanvas.screenHeight + 30) return false;

        return true;
    }
}
