/*
 * Starts a windowless MicroEmulator device once per JVM so tests can create lcdui images and
 * canvases, and reads single pixels back from them. start builds an emulator context from a no-UI
 * display, J2SE input, device display and font manager, with resources read from the test
 * classpath. It keeps record stores in memory, loads the default device and installs an empty
 * MIDlet as the current one.
 */
import java.io.InputStream;
import java.util.ArrayList;

import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import org.microemu.DisplayComponent;
import org.microemu.EmulatorContext;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.ui.noui.NoUiDisplayComponent;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.FontManager;
import org.microemu.device.InputMethod;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEFontManager;
import org.microemu.device.j2se.J2SEInputMethod;

/**
 * Sets up MicroEmulator's default device with no window, so tests can use lcdui Images, Graphics
 * and Canvas. Call Emulator.start() first; later calls do nothing.
 */
public final class Emulator {

    /**
     * Read and set under the class lock, so only the first caller does the setup.
     */
    private static boolean started;

    /** The colour (0xRRGGBB) of one pixel of an image. */
    public static int pixel(Image image, int x, int y) {
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        // getRGB returns ARGB; the mask drops alpha so results compare with plain 0xRRGGBB
        // constants.
        return rgb[0] & 0xFFFFFF;
    }

    public static synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        // Set before any AWT class is used, so the J2SE display and fonts work without a screen.
        System.setProperty("java.awt.headless", "true");
        EmulatorContext context = new EmulatorContext() {
            private final DisplayComponent displayComponent = new NoUiDisplayComponent();
            private final InputMethod inputMethod = new J2SEInputMethod();
            private final DeviceDisplay deviceDisplay = new J2SEDeviceDisplay(this);
            private final FontManager fontManager = new J2SEFontManager();

            public DisplayComponent getDisplayComponent() {
                return displayComponent;
            }

            public InputMethod getDeviceInputMethod() {
                return inputMethod;
            }

            public DeviceDisplay getDeviceDisplay() {
                return deviceDisplay;
            }

            public FontManager getDeviceFontManager() {
                return fontManager;
            }

            public InputStream getResourceAsStream(String name) {
                return Emulator.class.getResourceAsStream(name);
            }

            // Platform requests are refused.
            public boolean platformRequest(String url) {
                return false;
            }
        };
        ArrayList params = new ArrayList();
        // Record stores live in memory, so saved data lasts only for this JVM and writes no files.
        params.add("--rms");
        params.add("memory");
        Common common = new Common(context);
        common.initParams(params, new DeviceEntry("Default device", null, "org/microemu/device/default/device.xml", true, false), J2SEDevice.class);
        // Image.createImage(path) reads resources through the current MIDlet's class
        MIDletBridge.setCurrentMIDlet(new MIDlet() {
            protected void startApp() {
            }

            protected void pauseApp() {
            }

            protected void destroyApp(boolean unconditional) {
            }
        });
    }
}
