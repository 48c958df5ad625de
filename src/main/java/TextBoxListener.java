/*
 * Copies text typed into a native TextBox back into an InputField when the OK command is chosen,
 * then restores the game canvas in full-screen mode; any other command leaves the field's text
 * unchanged.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;

public final class TextBoxListener implements CommandListener {
    private InputField field;
    private final TextBox box;

    TextBoxListener(InputField field, TextBox box) {
        this.field = field;
        this.box  = box;
    }

    public final void commandAction(final Command command, final Displayable displayable) {
        // Commands are matched by label text, so any command whose label equals Texts.OK counts as
        // confirmation.
        if (command.getLabel().equals(Texts.OK))
            field.setText(box.getString());

        // Every command returns to the full-screen surface, keeping field.fullScreen in step.
        Display.getDisplay(GameMidlet.instance).setCurrent(GameCanvas.instance);
        GameCanvas.instance.setFullScreenMode(true);
        field.fullScreen = true;
    }
}
