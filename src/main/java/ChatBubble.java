public final class ChatBubble extends Entity implements Screen {
    private int maxLength = 100;
    private int cellSize2;
    private int step;
    private String[] speechLines;
    private int groupCode, top, baseY;
    private Char cellSize;
    private int limitY;
    private String[] byteCount;
    public Tracker next;
    public static ChatBubble baseSize;
    // Dark text on the white bubble.
    private static Style ink = new Style(Fonts.regular.font, 0);
    // Updates the current line of a multi-line bubble has been shown.
    private int shown;

    public static void load(String text, Char parent) {
        String[] lines = TextUtil.split(text, "\n");
        if (lines.length == 1) {
            create(lines[0], 1000, parent);
        } else {
            // Multi-line text is shown one line at a time, advanced by a timer.
            baseSize = create(lines[0], 1000, parent);
            // limitY holds the index of the line now shown.
            baseSize.limitY = 0;
            baseSize.byteCount = lines;
            baseSize.next = new Tracker(ConfigBlock.nextLabel, baseSize, 8000, null);
        }
    }

    public static ChatBubble create(String text, int cellSize2, Char cellSize) {
        ChatBubble tracker = new ChatBubble();
        if (text.length() < 10) {
            tracker.maxLength = 64;
        }
        // A 128-wide screen always uses the full width, even for short text.
        if (GameCanvas.screenWidth == 128) {
            tracker.maxLength = 128;
        }
        tracker.speechLines = Fonts.regular.splitLines(text, tracker.maxLength - 10);
        tracker.cellSize2 = cellSize2;
        tracker.cellSize = cellSize;
        tracker.groupCode = cellSize.x;
        tracker.top = cellSize.y;
        // Becoming the cell's current bubble makes any earlier bubble on the same cell remove
        // itself on its next update.
        cellSize.top = tracker;
        tracker.step = 7;
        Entity.effects.addElement(tracker);
        return tracker;
    }

    public final void update() {
        if (this.cellSize != null) {
            this.groupCode = this.cellSize.x;
            this.top = this.cellSize.y;
            this.baseY = this.cellSize.height + 10;
        }
        if (this.cellSize2 > 0) {
            this.cellSize2--;
        }
        // The bubble starts 6 pixels low and rises one pixel per update until step is 1.
        if (this.step > 1) {
            this.step--;
        }
        // Each line of a multi-line bubble shows for 60 updates, then its timer fires the next one.
        if (baseSize == this && ++shown > 60) {
            next.fire();
        }
        // Removed once the parent cell shows a different bubble, once its bubble is cleared, or
        // when the lifetime countdown reaches zero.
        if (this.cellSize != null && this.cellSize.top != null && this.cellSize.top != this || this.cellSize != null && this.cellSize.top == null || this.cellSize2 == 0) {
            Entity.pending.removeElement(this);
            Entity.effects.removeElement(this);
        }
    }

    public final void render(ScaledGraphics r) {
        int i = this.groupCode;
        int i2 = this.top;
        r.setColor(16777215);
        // Height is one row more than the line count; for 2 lines, 3 × 12 + 1 = 37.
        r.fillRoundRect((i - (this.maxLength / 2)) - 1, ((((i2 - this.baseY) - 15) + this.step) - (this.speechLines.length * 12)) - 10, this.maxLength + 2, ((this.speechLines.length + 1) * 12) + 1, 12, 12);
        r.setColor(0);
        r.drawRoundRect((i - (this.maxLength / 2)) - 1, ((((i2 - this.baseY) - 15) + this.step) - (this.speechLines.length * 12)) - 10, this.maxLength + 1, (this.speechLines.length + 1) * 12, 12, 12);
        Renderer.drawImage(r, 941, i - 3, (((i2 - this.baseY) - 15) + this.step) + 2, 0, 17);
        for (int i4 = 0; i4 < this.speechLines.length; i4++) {
            ink.drawString(r, this.speechLines[i4], i, ((((i2 - this.baseY) - 15) + this.step) + (i4 * 12) - (this.speechLines.length * 12)) - 4, 2);
        }
    }

    public final void onAction(int i, Object obj) {
        if (i == 8000) {
            int i2 = baseSize.limitY;
            i2++;
            // After the last line, clearing the cell's bubble makes the current one remove itself.
            if (i2 >= baseSize.byteCount.length) {
                baseSize.cellSize.top = null;
                baseSize = null;
                return;
            }
            // The next line keeps the remaining lifetime rather than a fresh 1000 updates.
            ChatBubble tracker = create(baseSize.byteCount[i2], baseSize.cellSize2, baseSize.cellSize);
            tracker.limitY = i2;
            tracker.byteCount = baseSize.byteCount;
            tracker.next = baseSize.next;
            baseSize = tracker;
        }
    }

    public final void onMessage(String str, String str2) {
    }

    public final void onTick() {
    }

}
