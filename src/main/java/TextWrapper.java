import java.util.Vector;

public final class TextWrapper {
    public static TextWrapper instance = new TextWrapper();

    // Lines of at most px pixels in the chat's font; a leading colour code "cN" takes no width and
    // starts every line.
    public final Vector wrapLines(String s, int px) {
        String code = s.length() > 1 && s.charAt(0) == 'c' && Character.isDigit(s.charAt(1)) ? s.substring(0, 2) : "";
        Vector wrapped = Fonts.main.wrap(s.substring(code.length()), px);
        Vector lines = new Vector();
        for (int i = 0; i < wrapped.size(); i++)
            lines.addElement(code + wrapped.elementAt(i));
        return lines;
    }
}
