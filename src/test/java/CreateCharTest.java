import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

import org.junit.Before;
import org.junit.Test;

/**
 * Drives the real character-creation screen through the canvas's key and pointer events and
 * reads the create message it queues for the server.
 */
public class CreateCharTest {

    private GameCanvas canvas;
    private CreateCharScr screen;
    private Vector queue;

    @Before
    public void setUp() {
        Emulator.start();
        canvas = new GameCanvas();
        GameCanvas.screenWidth = 176;
        GameCanvas.screenHeight = 220;
        GameCanvas.touchScreen = false;
        GameCanvas.activeDialog = null;
        GameCanvas.current = null;
        GameCanvas.clearKeys();
        screen = new CreateCharScr();
        screen.show();
        queue = SocketLink.getSender(SocketLink.getInstance()).pending;
        queue.removeAllElements();
    }

    private void key(int keyCode) {
        canvas.keyPressed(keyCode);
        canvas.keyReleased(keyCode);
        canvas.update();
    }

    private void type(String s) {
        for (int i = 0; i < s.length(); i++) {
            key(s.charAt(i));
        }
    }

    private void tap(int x, int y) {
        canvas.pointerPressed(x, y);
        canvas.pointerReleased(x, y);
        canvas.update();
    }

    // the one queued message: checks type -28 and sub-code -125, returns the rest
    private DataInputStream createMessage() throws Exception {
        assertEquals(1, queue.size());
        PacketEntry p = (PacketEntry) queue.elementAt(0);
        assertEquals(-28, p.type);
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(p.buffer.toByteArray()));
        assertEquals(-125, in.readByte());
        return in;
    }

    @Test
    public void keysChooseNameRowAndColumnThenLeftSoftKeyCreates() throws Exception {
        type("Tom");
        key('8');          // step 1: row
        key('6');          // row 1
        key('8');          // step 2: column
        key('6');
        key('6');          // column 2
        key(-6);           // left command: create
        DataInputStream in = createMessage();
        assertEquals("Tom", in.readUTF());
        assertEquals(1, in.readByte());
        assertEquals(24, in.readByte());
        assertEquals(0, in.available());
    }

    @Test
    public void keysWrapAndArrowsActLikeDigits() throws Exception {
        key('2');          // from the name up wraps to step 2 (column)
        assertEquals(2, screen.step);
        key('4');          // column 0 back wraps to 3
        assertEquals(3, screen.cursorCol);
        key(canvas.getKeyCode(javax.microedition.lcdui.Canvas.UP));   // step 1
        key(canvas.getKeyCode(javax.microedition.lcdui.Canvas.LEFT)); // row 0 back wraps to 1
        key('8');
        key('8');          // past the column wraps to the name
        assertEquals(0, screen.step);
        type("a1");        // digits are moves, not name characters
        key(-7);           // right command on the name: delete the last character
        assertEquals("", screen.inputField.text);
        key(-6);           // an empty name is sent as it is
        DataInputStream in = createMessage();
        assertEquals("", in.readUTF());
        assertEquals(1, in.readByte());
        assertEquals(25, in.readByte());
    }

    @Test
    public void touchButtonsStepRowBackAndColumnForwardAndTapFocusesTheName() throws Exception {
        GameCanvas.touchScreen = true;
        Tracker upper = screen.rowButton;
        Tracker lower = screen.columnButton;
        tap(upper.x + 10, upper.y + 10);   // 8002: row 0 back wraps to 1
        assertEquals(1, screen.step);
        assertEquals(1, screen.cursorRow);
        for (int i = 0; i < 5; i++) {
            tap(lower.x + 10, lower.y + 10); // 8003: column forward, wraps after 3
        }
        assertEquals(2, screen.step);
        assertEquals(1, screen.cursorCol);
        InputField name = screen.inputField;
        tap(name.x + 10, name.y + 10);
        assertEquals(0, screen.step);
        // the left command button, tapped
        tap(screen.leftButton.x + 5, screen.leftButton.y + 5);
        DataInputStream in = createMessage();
        assertEquals("", in.readUTF());
        assertEquals(1, in.readByte());
        assertEquals(23, in.readByte());
    }

    @Test
    public void backWithNoEarlierScreenStaysAndBackReturnsToTheEarlierOne() {
        key(-5);           // fire = centre command = back
        assertSame(screen, GameCanvas.current);
        BaseScreen earlier = new BaseScreen();
        earlier.show();
        CreateCharScr second = new CreateCharScr();
        second.show();
        key(-5);
        assertSame(earlier, GameCanvas.current);
    }

    @Test
    public void nativeTextBoxOkFillsTheNameAndCancelKeepsIt() {
        GameMidlet.instance = new GameMidlet();
        InputField name = screen.inputField;
        TextBox box = new TextBox("", "", 20, TextField.ANY);
        box.setString("Ann");
        new TextBoxListener(name, box).commandAction(new Command(Texts.OK, Command.OK, 0), box);
        assertEquals("Ann", name.text);
        assertTrue(name.fullScreen);
        box.setString("Bob");
        new TextBoxListener(name, box).commandAction(new Command(Texts.cancel, Command.BACK, 1), box);
        assertEquals("Ann", name.text);
    }

    @Test
    public void previewShowsThePartsOfTheChosenRowAndColumn() {
        key('8');
        key('6');
        key('8');
        key('6');
        key('6');          // row 1, column 2: parts 24 (top), 0 (middle), 1 (bottom)
        Image image = Image.createImage(176, 220);
        screen.paint(new ScaledGraphics(image.getGraphics()));
        int y = (220 - 220) / 2 + 50;
        assertEquals(color("/img/1024.png"), Emulator.pixel(image, 88, y - 24 - 7));
        assertEquals(color("/img/1000.png"), Emulator.pixel(image, 88, y - 12 - 7));
        assertEquals(color("/img/1001.png"), Emulator.pixel(image, 88, y - 7));
        // keys layout: the arrows (image 989) flank the chosen step's row, here the column at 151
        int x = (176 - 170) / 2 + 10 + 2;
        assertEquals(color("/img/989.png"), Emulator.pixel(image, x, 151));
        assertTrue(color("/img/989.png") != Emulator.pixel(image, x, 111));
    }

    private static int color(String path) {
        return Emulator.pixel(GameCanvas.loadImage(path), 0, 0);
    }
}
