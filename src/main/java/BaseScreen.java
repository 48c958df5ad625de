/**
 * The base screen: left, centre and right command buttons, per-frame update, paint and keys.
 */
public class BaseScreen {

    // command button size, the chat field's inset and the height of the button row
    public static int BUTTON_WIDTH = 72;
    public static int BUTTON_HEIGHT = 24;
    public static int chatInset = BUTTON_HEIGHT;
    public static int buttonRowHeight = BUTTON_HEIGHT + 2;
    // height of the name field's hit box
    public static int nameFieldHeight = 26;

    public Tracker leftButton;
    public Tracker middleButton;
    public Tracker rightButton;
    public int mode;

    public void show() {
        GameCanvas.current = this;
        onResume();
    }

    public void onResume() {
    }

    // update -> advance -> tick: subclasses override the one they know
    public void update() {
        advance();
    }

    public void advance() {
        tick();
    }

    public void tick() {
        int w = GameCanvas.screenWidth;
        int y = GameCanvas.screenHeight - BUTTON_HEIGHT - 2;
        if (leftButton != null) {
            leftButton.x = w >= 320 ? w / 2 - 160 : 1;
            leftButton.y = y;
        }
        if (middleButton != null) {
            middleButton.x = w / 2 - 35;
            middleButton.y = y;
        }
        if (rightButton != null) {
            rightButton.x = w >= 320 ? w / 2 + 88 : w - BUTTON_WIDTH - 1;
            rightButton.y = y;
        }
        // right first: on narrow screens the buttons overlap and a tap fires the one drawn on top
        if (rightButton != null) rightButton.poll();
        if (middleButton != null) middleButton.poll();
        if (leftButton != null) leftButton.poll();
    }

    public void paint(ScaledGraphics g) {
        render(g);
    }

    // draws the command buttons on top
    public void render(ScaledGraphics g) {
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        if (leftButton != null) leftButton.render(g);
        if (middleButton != null) middleButton.render(g);
        if (rightButton != null) rightButton.render(g);
    }

    public void keyPressed(int key) {
        handleKey(key);
    }

    // soft keys fire left and right, fire the centre
    public void handleKey(int key) {
        if (key == -6 && leftButton != null) leftButton.fire();
        if (key == -7 && rightButton != null) rightButton.fire();
        if (key == -5 && middleButton != null) middleButton.fire();
    }
}
