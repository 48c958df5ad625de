/*
 * Runs the frame loop and gathers input. A thread calls update, then paints, about every 50 ms,
 * while key and pointer events write shared static state. Update hands that state to the chat
 * views, the open dialog or current screen, entities and tickers. Update and the event handlers
 * are synchronized on the canvas, so a frame reads its input and clearKeys empties it without an
 * event landing in between. Paint draws the screen, entities, chat, tickers, dialog and version
 * text in that order, each over the last.
 */
import javax.microedition.lcdui.Graphics;

/**
 * The one canvas: screen size, frame counter, keys and pointer, and the update/paint loop.
 */
public final class GameCanvas extends MainCanvas implements Runnable {

    public static GameCanvas instance;
    public static BaseScreen current;

    public static boolean touchScreen;
    public static int margin = 20;
    public static int topOffset;

    public boolean running = true;
    private ScaledGraphics graphics = new ScaledGraphics();
    // a press no frame has seen yet stays down for the frame that sees its release
    private boolean pressSeen;
    private boolean releaseHeld;

    public GameCanvas() {
        instance = this;
        setFullScreenMode(true);
        // Sets the screen size and layout flags at once from the current size.
        sizeChanged(getWidth(), getHeight());
        touchScreen = hasPointerEvents();
    }

    public final void run() {
        while (running) {
            try {
                update();
                repaint();
                serviceRepaints();
                // The 50 ms sleep after each frame keeps the loop near 20 frames a second; an
                // exception in a frame is printed and the loop goes on.
                Thread.sleep(50L);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // events and the loop's update take turns, so no key or tap lands between reading and clearing
    public final synchronized void update() {
        Clock.ticks++;
        idleTicks++;
        // Marks any pending press as seen, so a release after this frame clears down at once.
        pressSeen = true;
        // the chat panel and line take taps before the screen
        ChatView.getInstance().update();
        ChatScreen.getInstance().update();
        if (activeDialog != null) {
            activeDialog.update();
        } else if (current != null) {
            current.update();
        }
        Entity.updateAll();
        ChatOverlay.update();
        StatusBar.update();
        // Runs after every part has read the input, so each press is seen by exactly one frame.
        clearKeys();
        // Example: a press and release both arrive between two frames; down stays true through
        // this frame, then is cleared here.
        if (releaseHeld) {
            Pointer.down = releaseHeld = false;
        }
    }

    // background of every screen
    public final void paint(ScaledGraphics g) {
        g.setColor(0);
        g.fillRect(0, 0, screenWidth, screenHeight);
    }

    protected final void paint(Graphics g) {
        graphics.g = g;
        if (current != null) {
            current.paint(graphics);
        }
        Entity.renderAll(graphics);
        ChatView.getInstance().paint(graphics);
        ChatScreen.getInstance().draw(graphics);
        StatusBar.render(graphics);
        ChatOverlay.paint(graphics);
        // The dialog paints over everything but the version text, with the clip first reset to the
        // full screen.
        if (activeDialog != null) {
            graphics.setClip(0, 0, screenWidth, screenHeight);
            activeDialog.paint(graphics);
        }
        paintVersion(graphics);
    }

    // the version loop (TrackerRunner): the version in the top-left corner, later a panel round it
    public String version;
    public Style versionStyle;
    public Style versionBorder;
    public Layout panel;

    public final void setVersion(int color, int border, String text) {
        versionStyle = new Style(Fonts.main.font, color);
        versionBorder = new Style(Fonts.main.font, border);
        version = text;
    }

    public final void setPanel(Layout at) {
        // Sizes the panel to the version text's width plus 4 by the font height plus 2, so
        // setVersion must run first.
        at.setSize(Fonts.main.stringWidth(version) + 4, Fonts.main.getHeight() + 2);
        panel = at;
    }

    private void paintVersion(ScaledGraphics g) {
        g.setClip(0, 0, screenWidth, screenHeight);
        if (panel != null) {
            PanelRenderer.drawFrame(panel.x, panel.y, panel.width, panel.height, g);
        }
        if (version != null) {
            // The border colour is drawn one pixel right and down, then the text over it, leaving
            // a one-pixel edge.
            versionBorder.drawString(g, version, 3, 2, 0);
            versionStyle.drawString(g, version, 2, 1, 0);
        }
    }

    protected final void sizeChanged(int w, int h) {
        screenWidth = w;
        screenHeight = h;
        // Example: 240 wide sets neither flag, 128 sets compactLayout, 360 sets framedLayout.
        compactLayout = screenWidth < 176;
        framedLayout = screenWidth >= 320;
    }

    protected final synchronized void keyPressed(int keyCode) {
        // while the chat line is open it takes the keys
        if (ChatView.getInstance().keyPressed(keyCode) || ChatScreen.getInstance().keyPressed(keyCode)) return;
        // Reached only when no chat view took the key, so a consumed key sets no game key and
        // leaves idleTicks alone.
        int key = toGameKey(keyCode);
        if (key >= 0) {
            keyDown[key] = true;
            keyPressed[key] = true;
        }
        idleTicks = 0;
        if (activeDialog != null) {
            activeDialog.keyPressed(keyCode);
        } else if (current != null) {
            current.keyPressed(keyCode);
        }
    }

    protected final synchronized void keyReleased(int keyCode) {
        int key = toGameKey(keyCode);
        if (key >= 0) {
            // Only the held flag is cleared; keyPressed stays set until clearKeys at the end of
            // the next update.
            keyDown[key] = false;
        }
    }

    private int toGameKey(int keyCode) {
        // Example: '7' gives 7 and '*' gives 10; an arrow that reports UP gives 2.
        if (keyCode >= '0' && keyCode <= '9') return keyCode - '0';
        if (keyCode == '*') return 10;
        if (keyCode == '#') return 11;
        if (keyCode == -6) return 12;
        if (keyCode == -7) return 13;
        // getGameAction throws for invalid codes; action then stays 0, matches no branch, and the
        // key maps to -1.
        int action = 0;
        try {
            action = getGameAction(keyCode);
        } catch (Exception e) {
        }
        if (action == UP) return 2;
        if (action == DOWN) return 8;
        if (action == LEFT) return 4;
        if (action == RIGHT) return 6;
        if (action == FIRE) return 5;
        return -1;
    }

    protected final synchronized void pointerPressed(int x, int y) {
        Pointer.down = true;
        pressSeen = releaseHeld = false;
        isClick = true;
        pressX = Pointer.x = x;
        pressY = Pointer.y = y;
        // Every sample starts at the press point, so a new drag's history holds no old positions.
        for (int i = 0; i < touchPoints.length; i++) {
            touchPoints[i].x = x;
            touchPoints[i].y = y;
        }
        idleTicks = 0;
    }

    protected final synchronized void pointerDragged(int x, int y) {
        Pointer.x = x;
        Pointer.y = y;
        // a move of more than 10 pixels makes it a drag, not a click
        if (x - pressX > 10 || pressX - x > 10 || y - pressY > 10 || pressY - y > 10) {
            isClick = false;
        }
        // Shifts the samples toward index 0 and stores the newest last, keeping the three latest
        // positions.
        for (int i = 0; i < touchPoints.length - 1; i++) {
            touchPoints[i].x = touchPoints[i + 1].x;
            touchPoints[i].y = touchPoints[i + 1].y;
        }
        touchPoints[touchPoints.length - 1].x = x;
        touchPoints[touchPoints.length - 1].y = y;
    }

    protected final synchronized void pointerReleased(int x, int y) {
        Pointer.x = x;
        Pointer.y = y;
        // If no update has run since the press, down stays true for one frame; otherwise it drops
        // now. isClick keeps its value for screens to read.
        releaseHeld = !pressSeen;
        Pointer.down = releaseHeld;
        Pointer.released = true;
    }
}
