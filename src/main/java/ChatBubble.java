public final class ChatBubble extends Entity implements Screen {
    private int width = 100;
    private int lifetime;
    private int step;
    private String[] speechLines;
    private int x, y, offsetY;
    private Char owner;
    private int lineIndex;
    private String[] allLines;
    public Tracker nextButton;
    public static ChatBubble current;
    // Dark text on the white bubble.
    private static Style ink = new Style(Fonts.regular.font, 0);
    // Updates the current line of a multi-line bubble has been shown.
    private int shown;

    public static void load(String text, Char owner) {
        String[] lines = TextUtil.split(text, "\n");
        if (lines.length == 1) {
            create(lines[0], 1000, owner);
        } else {
            // Multi-line text is shown one line at a time, advanced by its button.
            current = create(lines[0], 1000, owner);
            current.lineIndex = 0;
            current.allLines = lines;
            current.nextButton = new Tracker(ConfigBlock.nextLabel, current, 8000, null);
        }
    }

    public static ChatBubble create(String text, int lifetime, Char owner) {
        ChatBubble bubble = new ChatBubble();
        if (text.length() < 10) {
            bubble.width = 64;
        }
        // A 128-wide screen always uses the full width, even for short text.
        if (GameCanvas.screenWidth == 128) {
            bubble.width = 128;
        }
        bubble.speechLines = Fonts.regular.splitLines(text, bubble.width - 10);
        bubble.lifetime = lifetime;
        bubble.owner = owner;
        bubble.x = owner.x;
        bubble.y = owner.y;
        // Becoming the owner's current bubble makes any earlier bubble over the same owner remove
        // itself on its next update.
        owner.bubble = bubble;
        bubble.step = 7;
        Entity.effects.addElement(bubble);
        return bubble;
    }

    public final void update() {
        if (this.owner != null) {
            this.x = this.owner.x;
            this.y = this.owner.y;
            this.offsetY = this.owner.height + 10;
        }
        if (this.lifetime > 0) {
            this.lifetime--;
        }
        // The bubble starts 6 pixels low and rises one pixel per update until step is 1.
        if (this.step > 1) {
            this.step--;
        }
        // Each line of a multi-line bubble shows for 60 updates, then its button fires the next one.
        if (current == this && ++shown > 60) {
            nextButton.fire();
        }
        // Removed once the owner shows a different bubble, once its bubble is cleared, or
        // when the lifetime countdown reaches zero.
        if (this.owner != null && this.owner.bubble != null && this.owner.bubble != this || this.owner != null && this.owner.bubble == null || this.lifetime == 0) {
            Entity.pending.removeElement(this);
            Entity.effects.removeElement(this);
        }
    }

    public final void render(ScaledGraphics g) {
        g.setColor(0xFFFFFF);
        // Height is one row more than the line count; for 2 lines, 3 × 12 + 1 = 37.
        g.fillRoundRect((x - (this.width / 2)) - 1, ((((y - this.offsetY) - 15) + this.step) - (this.speechLines.length * 12)) - 10, this.width + 2, ((this.speechLines.length + 1) * 12) + 1, 12, 12);
        g.setColor(0);
        g.drawRoundRect((x - (this.width / 2)) - 1, ((((y - this.offsetY) - 15) + this.step) - (this.speechLines.length * 12)) - 10, this.width + 1, (this.speechLines.length + 1) * 12, 12, 12);
        Renderer.drawImage(g, 941, x - 3, (((y - this.offsetY) - 15) + this.step) + 2, 0, 17);
        for (int i = 0; i < this.speechLines.length; i++) {
            ink.drawString(g, this.speechLines[i], x, ((((y - this.offsetY) - 15) + this.step) + (i * 12) - (this.speechLines.length * 12)) - 4, 2);
        }
    }

    public final void onAction(int id, Object data) {
        if (id == 8000) {
            int line = current.lineIndex;
            line++;
            // After the last line, clearing the owner's bubble makes the current one remove itself.
            if (line >= current.allLines.length) {
                current.owner.bubble = null;
                current = null;
                return;
            }
            // The next line keeps the remaining lifetime rather than a fresh 1000 updates.
            ChatBubble bubble = create(current.allLines[line], current.lifetime, current.owner);
            bubble.lineIndex = line;
            bubble.allLines = current.allLines;
            bubble.nextButton = current.nextButton;
            current = bubble;
        }
    }

    public final void onMessage(String text, String context) {
    }

    public final void onTick() {
    }

}
