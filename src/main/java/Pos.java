/** A map position (AutoHitFilter's segments); autoEnabled lets the auto-hit task travel back and respawn. */
public final class Pos {
    public static boolean autoEnabled;
    public int x;
    public int y;
}
