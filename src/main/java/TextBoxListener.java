import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;

public final class TextBoxListener implements CommandListener {
    private InputField game;
    private final TextBox box;

    TextBoxListener(InputField game, TextBox box) {
        this.game = game;
        this.box  = box;
    }

    public final void commandAction(final Command command, final Displayable displayable) {
        // Only OK stores the typed string; other commands discard it.
        if (command.getLabel().equals(Texts.OK))
            game.setText(box.getString());

        // Every command returns to the full-screen surface, keeping game.fullScreen in step.
        Display.getDisplay(GameMidlet.instance).setCurrent(GameCanvas.instance);
        GameCanvas.instance.setFullScreenMode(true);
        game.fullScreen = true;
    }
}
