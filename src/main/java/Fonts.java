/*
 * Shared text styles: main reuses Style.plain; bold and regular use the small system font, each
 * with its own colour.
 */
import javax.microedition.lcdui.Font;

public final class Fonts {

    public static Style main = Style.plain;
    public static Style bold = new Style(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL), 0xFFFFFF);
    public static Style regular = new Style(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL), 0xFFFF99);
}
