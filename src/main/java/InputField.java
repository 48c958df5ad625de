import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

/**
 * A one-line text field: typed keys, or the native text box on a tap.
 */
public final class InputField implements Screen {

    public Style font = Fonts.main;
    public int x;
    public int y;
    public int width;
    public int height;
    public boolean editable = true;
    public int scroll;
    public String text = "";
    public boolean focused;
    public String label = "";
    public int maxLength = 20;
    public int inputMode = TextField.ANY;
    public String value;
    public boolean fullScreen = true;
    public Tracker deleteButton;

    public InputField() {
        deleteButton = new Tracker(Texts.deleteLabel, this, 1, null);
    }

    public final void setText(String s) {
        text = s;
    }

    public final void setInputMode(int mode) {
        inputMode = mode;
    }

    // typed keys: digits and letters append (digits only in a numeric field), the clear key deletes
    public final void handleKey(int key) {
        if (!editable) return;
        if (key == 8 || key == -8) {
            deleteLast();
        } else if (key >= 32 && key < 65536 && text.length() < maxLength && (inputMode != TextField.NUMERIC || key >= '0' && key <= '9')) {
            text = text + (char) key;
        }
    }

    // per frame while focused: a tap on the field opens the native text box
    public final void openOnTap() {
        if (focused && Pointer.released && GameCanvas.isClick && GameCanvas.isPointerIn(x, y, width, height)) {
            Pointer.released = false;
            openTextBox();
        }
    }

    // opens the native text box on the field's text
    public final void openTextBox() {
        TextBox box = new TextBox(label, text, maxLength, inputMode);
        box.addCommand(new Command(Texts.OK, Command.OK, 0));
        box.addCommand(new Command(Texts.cancel, Command.BACK, 1));
        box.setCommandListener(new TextBoxListener(this, box));
        fullScreen = false;
        Display.getDisplay(GameMidlet.instance).setCurrent(box);
    }

    // deletes the last character
    public final void deleteLast() {
        if (text.length() > 0) text = text.substring(0, text.length() - 1);
    }

    // leaves its own clip set
    public final void render(ScaledGraphics g) {
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        g.setColor(focused ? 0xFFFFFF : 0x999999);
        g.drawRect(x, y, width, height);
        g.setClip(x + 1, y + 1, width - 1, height - 1);
        String s = focused && Clock.ticks % 10 < 5 ? text + "|" : text;
        // the caption while empty
        if (s.length() == 0) s = label;
        scroll = font.stringWidth(s) > width - 6 ? font.stringWidth(s) - width + 6 : 0;
        font.drawString(g, s, x + 3 - scroll, y + (height - font.getHeight()) / 2, 0);
    }

    public final void onAction(int id, Object data) {
        deleteLast();
    }

    public final void onMessage(String text, String context) {
    }

    public final void onTick() {
    }
}
