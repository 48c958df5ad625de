/*
 * Shows a two-field input dialog over the game, with a wrapped message panel above two labelled
 * input fields and up to three buttons along the bottom. setLabels lays out the fields from the
 * current screen size and must run before configure, because configure wraps the message with the
 * margin that setLabels sets. configure clears both fields, sets their length limits and buttons,
 * and makes this the active dialog. Each update moves focus with keys 2 and 8 or with a click
 * inside a field, and keyPressed sends keys only to the focused field.
 */
import javax.microedition.lcdui.Command;

public final class OverlayCanvas
        extends BaseScreen
        implements Screen {

    private String[] lines;
    public InputField primaryInput;
    public InputField secondaryInput;
    private int margin;
    private int focusIndex;
    private int lineCount;
    private int labelWidth;

    public OverlayCanvas() {
        primaryInput = new InputField();
        secondaryInput = new InputField();
    }

    public final void setLabels(String primaryLabel, String secondaryLabel)
    {
        // Both fields use the wider label's width, so they start at the same x and each label fits
        // in front of its field.
        labelWidth = Fonts.main.stringWidth(primaryLabel)
                > Fonts.main.stringWidth(secondaryLabel)
                ? Fonts.main.stringWidth(primaryLabel)
                : Fonts.main.stringWidth(secondaryLabel);
        margin = 40;
        focusIndex = 0;
        // Screens 176 pixels wide or narrower get a 10-pixel margin instead of 40; at width 240
        // the fields are 240 - 80 - labelWidth - 20 wide.
        if (GameState.screenWidth <= 176) {
            margin = 10;
        }
        primaryInput.x = margin + labelWidth + 10;
        // The primary field sits lineHeight + 7 pixels above the secondary one: (H - 2L - 50)
        // against (H - L - 43).
        primaryInput.y = GameState.screenHeight - 2 * Metrics.lineHeight - 50;
        primaryInput.width = GameState.screenWidth - 2 * margin - labelWidth - 20;
        primaryInput.height = Metrics.lineHeight + 2;
        primaryInput.focused = true;
        primaryInput.label = primaryLabel;
        secondaryInput.x = margin + labelWidth + 10;
        secondaryInput.y = GameState.screenHeight - Metrics.lineHeight - 43;
        secondaryInput.width = GameState.screenWidth - 2 * margin - labelWidth - 20;
        secondaryInput.height = Metrics.lineHeight + 2;
        secondaryInput.label = secondaryLabel;
        // Focus starts on the primary field, so its delete button takes the right slot.
        rightButton = primaryInput.deleteButton;
    }

    public final void configure(String message, Tracker left, Tracker middle, int primaryMaxLength, int secondaryMaxLength) {
        primaryInput.setText("");
        primaryInput.maxLength = primaryMaxLength;
        secondaryInput.setText("");
        secondaryInput.maxLength = secondaryMaxLength;
        // lineCount must match the wrap width used for lines, since render sizes the panel from
        // it.
        lines = Fonts.main.splitLines(message, GameState.screenWidth - margin * 3);
        lineCount = Fonts.main.wrap(message, GameState.screenWidth - margin * 3).size();
        leftButton = left;
        middleButton = middle;
        GameState.activeDialog = this;
    }

    public final void render(ScaledGraphics g) {
        // Each wrapped line adds 13 pixels of height and raises the top by the same amount, so the
        // panel's bottom stays at screenHeight - 5 - StatusBar.height.
        PanelRenderer.drawPanel(g,
                margin,
                GameState.screenHeight - 85 - StatusBar.height - lineCount * 13,
                GameState.screenWidth - (margin << 1),
                80 + lineCount * 13, lines);
        Fonts.main.drawString(g,
                new StringBuffer().append(primaryInput.label).append(": ").toString(),
                primaryInput.x - labelWidth - 5,
                primaryInput.y + 5, 0);
        primaryInput.render(g);
        // Restores the full-screen clip so the second label does not depend on any clip left by
        // primaryInput.render.
        g.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
        Fonts.main.drawString(g,
                new StringBuffer().append(secondaryInput.label).append(": ").toString(),
                secondaryInput.x - labelWidth - 5,
                secondaryInput.y + 5, 0);
        secondaryInput.render(g);
        super.render(g);
    }

    public final void keyPressed(int key) {
        if (focusIndex == 0) {
            primaryInput.handleKey(key);
        } else {
            secondaryInput.handleKey(key);
        }
        super.keyPressed(key);
    }

    public final void update() {
        // keys 2 and 8 move the focus up and down
        if (GameCanvas.keyPressed[2]) {
            focusIndex = 0;
        }
        if (GameCanvas.keyPressed[8]) {
            focusIndex = 1;
        }
        if (focusIndex == 0) {
            primaryInput.focused = true;
            secondaryInput.focused = false;
            rightButton = primaryInput.deleteButton;
            primaryInput.openOnTap();
        } else {
            primaryInput.focused = false;
            secondaryInput.focused = true;
            rightButton = secondaryInput.deleteButton;
            secondaryInput.openOnTap();
        }
        // A click changes focusIndex after the focus flags were set, so the flags and right button
        // follow it only on the next update.
        if (Pointer.released
                && GameState.isClick) {
            if (GameState.isPointerIn(primaryInput.x, primaryInput.y,
                    primaryInput.width, primaryInput.height)) {
                focusIndex = 0;
            }
            if (GameState.isPointerIn(secondaryInput.x, secondaryInput.y,
                    secondaryInput.width, secondaryInput.height)) {
                focusIndex = 1;
            }
        }
        if (leftButton != null) {
            // The button positions are recomputed on every update, relative to the screen centre,
            // so the right slot follows whichever delete button the focus selected.
            leftButton.x = GameState.screenWidth / 2 - 160;
            leftButton.y = GameState.screenHeight - buttonRowHeight;
        }
        if (middleButton != null) {
            middleButton.x = GameState.screenWidth / 2 - 35;
            middleButton.y = GameState.screenHeight - buttonRowHeight;
        }
        if (rightButton != null) {
            rightButton.x = GameState.screenWidth / 2 + 88;
            rightButton.y = GameState.screenHeight - buttonRowHeight;
        }
        super.update();
    }

    public final void onAction(int id, Object data) {}

    public final void onTick() {}

    public final void onMessage(String text, String context) {}

    public final void onCommand(Command command) {
    }
}
