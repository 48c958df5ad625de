/**
 * Paints panels, frames and boxes.
 */
public final class PanelRenderer {

    public static int fillColor = 0x1E2A3A;
    public static int borderColor = 0x8899AA;
    public static int highlightColor = 0x4A6A8A;

    public static void drawPanel(ScaledGraphics g, int x, int y, int w, int h, String[] lines) {
        g.setColor(fillColor);
        g.fillRect(x, y, w, h);
        g.setColor(borderColor);
        g.drawRect(x, y, w, h);
        if (lines != null) {
            for (int i = 0; i < lines.length; i++) {
                Fonts.main.drawString(g, lines[i], x + w / 2, y + 5 + i * 13, 2);
            }
        }
    }

    /**
     * A text-free panel: the fill plus its border.
     */
    public static void drawFrame(int x, int y, int w, int h, ScaledGraphics g) {
        drawPanel(g, x, y, w, h, null);
    }

    /**
     * Border only, with no fill.
     */
    public static void drawBox(int x, int y, int w, int h, ScaledGraphics g) {
        g.setColor(borderColor);
        g.drawRect(x, y, w, h);
    }
}
