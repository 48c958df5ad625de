/** Values that override a skill icon's channel, value and height when set. */
public final class Config {
    public static boolean hasChannel;
    public static int channel;
    public static boolean hasCount;
    public static int count;
    public static boolean hasHeight;
    public static int height;
}
