/*
 * Pairs an lcdui Font with a colour, and measures, draws, shortens and line-breaks text with them.
 * Measuring goes straight to the font. Drawing sets the font and colour on the underlying Graphics
 * and multiplies the position by ScaledGraphics.SCALE. splitLines returns the result of wrap as an
 * array, and plain is a shared small white system font.
 */
import java.util.Vector;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * The font class: draws, measures, wraps and truncates text in one lcdui font and colour.
 */
public final class Style {

    public static Style plain = new Style(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL), 0xFFFFFF);

    public Font font;
    public int color;

    public Style(Font font, int color) {
        this.font = font;
        this.color = color;
    }

    public final int stringWidth(String s) {
        return font.stringWidth(s);
    }

    public final int getHeight() {
        return font.getHeight();
    }

    // align: 0 left, 1 right, 2 centre
    public final void drawString(ScaledGraphics g, String s, int x, int y, int align) {
        // Text is always anchored at its top; align picks the horizontal anchor, and any value
        // other than 1 or 2 means left.
        int anchor = Graphics.TOP | (align == 2 ? Graphics.HCENTER : align == 1 ? Graphics.RIGHT : Graphics.LEFT);
        g.g.setFont(font);
        g.g.setColor(color);
        g.g.drawString(s, x * ScaledGraphics.SCALE, y * ScaledGraphics.SCALE, anchor);
    }

    // the longest start of s, with "..", that fits in width
    public final String truncate(String s, int width) {
        if (font.stringWidth(s) <= width) return s;
        // Drops characters from the end until the prefix plus ".." fits; if even ".." is too wide,
        // the result is ".." alone.
        int n = s.length();
        while (n > 0 && font.stringWidth(s.substring(0, n) + "..") > width) n--;
        return s.substring(0, n) + "..";
    }

    // lines of at most width pixels, broken at spaces and at '\n'
    public final Vector wrap(String s, int width) {
        Vector lines = new Vector();
        int start = 0;
        while (start < s.length()) {
            int end = start;
            int lastSpace = -1;
            // Grows the line one character at a time while the longer prefix still fits, and stops
            // at a newline.
            while (end < s.length() && s.charAt(end) != '\n' && font.stringWidth(s.substring(start, end + 1)) <= width) {
                if (s.charAt(end) == ' ') lastSpace = end;
                end++;
            }
            // When the width ran out mid-text, backs up to the last space so no word is split.
            // Example: "ab cd" with room for three characters stops at 3, then backs up to the
            // space at 2, giving "ab".
            if (end < s.length() && s.charAt(end) != '\n' && lastSpace > start) end = lastSpace;
            // A single character wider than width still gets a line of its own, so the loop always
            // moves on.
            if (end == start) end++;
            lines.addElement(s.substring(start, end));
            start = end;
            // Skips the one space or newline at the break, so "ab cd" continues with "cd", not "
            // cd".
            if (start < s.length() && (s.charAt(start) == ' ' || s.charAt(start) == '\n')) start++;
        }
        return lines;
    }

    public final String[] splitLines(String s, int width) {
        Vector v = wrap(s, width);
        String[] lines = new String[v.size()];
        v.copyInto(lines);
        return lines;
    }
}
