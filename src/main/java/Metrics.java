/**
 * Height of a line of text in the main font.
 */
public final class Metrics {
    public static int lineHeight = Fonts.main.getHeight();
}
