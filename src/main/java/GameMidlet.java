/*
 * Starts the game once. It shows the canvas with the character-creation screen, starts the frame
 * loop thread and the host loop, then installs the message dispatcher and connects. Destroying the
 * app stops both loops.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public final class GameMidlet extends MIDlet {

    public static GameMidlet instance;
    // 1 = do not keep effect images in the record store
    public static int mode;
    public static byte groupCode;
    public static BaseScreen currentScreen;

    protected final void startApp() {
        // A second startApp, as after a pause, returns here.
        if (instance != null) return;
        instance = this;
        GameCanvas canvas = new GameCanvas();
        Display.getDisplay(this).setCurrent(canvas);
        CreateCharScr.getInstance().show();
        new Thread(canvas).start();
        GameHost.start();
        SocketLink.getInstance().queue = new PacketQueue();
        SocketLink.getInstance().connect(aa.host, aa.port);
    }

    protected final void pauseApp() {
    }

    protected final void destroyApp(boolean unconditional) {
        GameCanvas.instance.running = false;
        GameHost.stop();
    }
}
