/**
 * Two shared, changeable colours in 0xRRGGBB form: white foreground, black border.
 */
public final class Colors {

    public static int foreground = 0xFFFFFF;
    public static int borderColor = 0x000000;
}
