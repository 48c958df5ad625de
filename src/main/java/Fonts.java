import javax.microedition.lcdui.Font;

public final class Fonts {

    public static Style main = Style.init;
    public static Style FRAME = new Style(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL), 0xFFFFFF);
    public static Style regular = new Style(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL), 0xFFFF99);
}
