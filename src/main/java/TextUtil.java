import java.util.Vector;

public final class TextUtil {
    // Splits s at each sep; empty pieces are kept.
    public static String[] split(String s, String sep) {
        Vector parts = new Vector();
        int start = 0;
        int i;
        while ((i = s.indexOf(sep, start)) >= 0) {
            parts.addElement(s.substring(start, i));
            start = i + sep.length();
        }
        parts.addElement(s.substring(start));
        String[] result = new String[parts.size()];
        parts.copyInto(result);
        return result;
    }

    // Groups the digits of a number by thousands: "1234567" -> "1,234,567".
    public static String formatValue(String s) {
        StringBuffer b = new StringBuffer(s);
        for (int i = s.length() - 3; i > 0 && Character.isDigit(s.charAt(i - 1)); i -= 3)
            b.insert(i, ',');
        return b.toString();
    }
}
