import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;
import org.junit.Before;
import org.junit.Test;

/**
 * The game screen's commands, menu, scrolling, dialog and joystick, driven by key and pointer events
 * on the real canvas.
 */
public class ScreensTest {

    private GameCanvas canvas;
    private ScaledGraphics g;
    private Image image;

    @Before
    public void setUp() {
        Emulator.start();
        canvas = new GameCanvas();
        GameCanvas.activeDialog = null;
        GameScreen.menu.isOpen = false;
        image = Image.createImage(GameCanvas.screenWidth, GameCanvas.screenHeight);
        g = new ScaledGraphics(image.getGraphics());
    }

    private int pixel(int x, int y) {
        return Emulator.pixel(image, x, y);
    }

    private void key(int code) {
        canvas.keyPressed(code);
        canvas.update();
        canvas.keyReleased(code);
    }

    private void press(int x, int y) {
        canvas.pointerPressed(x, y);
        canvas.update();
    }

    private void drag(int x, int y) {
        canvas.pointerDragged(x, y);
        canvas.update();
    }

    private void release(int x, int y) {
        canvas.pointerReleased(x, y);
        canvas.update();
    }

    private void tap(int x, int y) {
        press(x, y);
        release(x, y);
    }

    @Test
    public void menuOpensPicksByKeyAndTouchFlingsAndCloses() {
        GameScreen screen = new GameScreen();
        screen.show();
        MenuScreen menu = GameScreen.menu;
        key(-6); // left command: Menu
        assertTrue(menu.isOpen);
        assertEquals(Texts.pages.length + 3, menu.items.size());
        canvas.paint(g);

        // key 6 moves to the second page, 5 opens it: the menu then lists the other pages, Options, Close
        key('6');
        key('5');
        assertEquals("Party", menu.titleItem.text);
        assertEquals(Texts.pages.length + 1, menu.items.size());
        assertEquals(12001, ((Tracker) menu.items.elementAt(0)).id);

        // a tap above the row does nothing
        tap(20, 5);
        assertTrue(menu.isOpen);
        assertEquals("Party", menu.titleItem.text);

        // a tap on the first item, pressed and released between two frames, sends 12001 with its
        // index to the game screen, which opens that page
        int y = menu.itemTop + 30;
        canvas.pointerPressed(20, y);
        release(20, y);
        assertEquals("Game", menu.titleItem.text);
        assertEquals("Party", ((Tracker) menu.items.elementAt(0)).text);

        // a short fling to the left scrolls on after the release and stops at the end
        int end = menu.items.size() * 60 - menu.contentWidth;
        press(150, y);
        drag(140, y);
        drag(130, y);
        drag(120, y);
        release(120, y);
        assertTrue(menu.scroller.viewX < end);
        for (int i = 0; i < 60; i++) canvas.update();
        assertEquals(end, menu.scroller.viewX);
        canvas.update();
        assertEquals(end, menu.scroller.viewX);
        canvas.paint(g);

        // the last item (Close) is now on screen: a tap closes the menu
        tap(GameCanvas.screenWidth - 20, y);
        assertFalse(menu.isOpen);
    }

    private static Result pointer(Scroller s, boolean down, int at) {
        Pointer.down = down;
        Pointer.released = !down;
        Pointer.x = Pointer.y = at;
        return s.advance();
    }

    @Test
    public void aTapAfterDraggingPastTheStartLeavesEitherRowWithinItsEnds() {
        for (int axis = 0; axis < 2; axis++) {
            Scroller s = new Scroller();
            s.configure(5, 60, 0, 0, 176, 176, axis == 1, 1);
            // a drag of 10 past the start and back, released where it was pressed: a tap
            pointer(s, true, 100);
            pointer(s, true, 110);
            pointer(s, true, 100);
            Result r = pointer(s, false, 100);
            assertTrue(r.selected);
            assertEquals("the cell shown under the pointer", 1, r.index);
            for (int i = 0; i < 30; i++) s.update();
            assertEquals(0, axis == 1 ? s.viewY : s.viewX);
        }
    }

    @Test
    public void goToDialogTakesBothFieldsAndRefusesAnEmptyOne() {
        GameScreen screen = new GameScreen();
        screen.show();
        canvas.update();
        // right command (Go to) by touch opens the two-field dialog
        tap(screen.rightButton.x + 50, screen.rightButton.y + 10);
        OverlayCanvas dialog = screen.dialog;
        assertSame(dialog, GameCanvas.activeDialog);

        key('1');
        key('*'); // a numeric field takes digits only
        key('2');
        // a tap on the second field moves the focus there (shown from the next frame)
        tap(dialog.secondaryInput.x + 5, dialog.secondaryInput.y + 3);
        canvas.update();
        assertTrue(dialog.secondaryInput.focused);
        canvas.paint(g);

        // OK with the second field empty sends nothing and keeps the dialog
        java.util.Vector sent = SocketLink.getSender(SocketLink.getInstance()).pending;
        int before = sent.size();
        key(-6);
        assertSame(dialog, GameCanvas.activeDialog);
        assertEquals(before, sent.size());
        // nor with a value that is not a number (a numeric native box may allow a lone minus)
        dialog.secondaryInput.setText("-");
        key(-6);
        assertSame(dialog, GameCanvas.activeDialog);
        assertEquals(before, sent.size());

        dialog.secondaryInput.setText("");
        key('3');
        key(-6);
        assertNull(GameCanvas.activeDialog);
        assertEquals("12", dialog.primaryInput.text);
        assertEquals("3", dialog.secondaryInput.text);
        PacketEntry p = (PacketEntry) sent.lastElement();
        assertEquals(20, p.type);
        assertArrayEquals(new byte[] {0, 12, 3}, p.buffer.toByteArray());
    }

    @Test
    public void eachCommandFiresWhereItIsSeenOnA176WideScreen() {
        GameScreen screen = new GameScreen();
        screen.show();
        canvas.update();
        // Menu, Chat and Go to overlap; the visible part of Chat opens the chat, not the menu
        tap(screen.middleButton.x + 9, screen.middleButton.y + 10);
        assertFalse(GameScreen.menu.isOpen);
        assertTrue(ChatScreen.getInstance().active);
        ChatScreen.getInstance().onAction(8001, null);
    }

    @Test
    public void dialogKeys2And8MoveTheFocusAndCommandsFire() {
        final int[] fired = new int[1];
        Screen listener = new Screen() {
            public void onAction(int id, Object data) { fired[0] = id; }
            public void onMessage(String a, String b) {}
            public void onTick() {}
        };
        OverlayCanvas dialog = new OverlayCanvas();
        dialog.setLabels("A", "B");
        dialog.configure("Message", new Tracker("OK", listener, 7, null), new Tracker("No", listener, 8, null), 5, 5);
        key('x');
        key('8');
        key('y');
        assertEquals("x8", dialog.primaryInput.text);
        assertEquals("y", dialog.secondaryInput.text);
        // a tap outside both fields leaves the focus
        tap(2, 2);
        canvas.update();
        assertTrue(dialog.secondaryInput.focused);
        key('2');
        canvas.update();
        assertTrue(dialog.primaryInput.focused);
        key(-5);
        assertEquals(8, fired[0]);
    }

    @Test
    public void stickTurnsDragsIntoDirectionKeysAndShowsItsHint() {
        // 176 wide, where it cannot engage, no stick is drawn
        Compass stick = new Compass();
        stick.update();
        canvas.paint(g);
        stick.render(g);
        assertEquals(0, pixel(50, GameCanvas.screenHeight - 50));
        GameCanvas.screenWidth = 320;
        GameCanvas.screenHeight = 240;
        Compass.showDefault();
        stick.update();
        assertTrue(Compass.showing);
        assertEquals(Texts.defaultHint, Compass.text);

        // a touch outside the lower-left quarter does nothing
        canvas.pointerPressed(300, 50);
        canvas.pointerDragged(300, 0);
        stick.update();
        for (int k = 1; k <= 6; k++) assertFalse(GameCanvas.keyDown[k]);
        canvas.pointerReleased(300, 0);

        press(30, 200);
        stick.update();
        for (int i = 0; i < 3; i++) canvas.pointerDragged(30, 150);
        stick.update();
        assertTrue(GameCanvas.keyDown[2]);
        for (int i = 0; i < 3; i++) canvas.pointerDragged(60, 170);
        stick.update();
        assertTrue(GameCanvas.keyDown[3]);
        assertFalse(GameCanvas.keyDown[2]);
        stick.render(g);
        canvas.pointerReleased(60, 170);
        stick.update();
        assertFalse(GameCanvas.keyDown[3]);
        // a drag straight right: key 6, the knob drawn on the base's right edge
        press(30, 200);
        stick.update();
        for (int i = 0; i < 3; i++) canvas.pointerDragged(90, 200);
        stick.update();
        assertTrue(GameCanvas.keyDown[6]);
        assertEquals(30 + 28, stick.knobX);
        canvas.paint(g);
        stick.render(g);
        assertEquals(0xFFFFFF, pixel(55, 197));
        canvas.pointerReleased(90, 200);

        // the hint goes after its 5 seconds
        for (int i = 0; i < 100; i++) stick.update();
        assertFalse(Compass.showing);
    }
}
