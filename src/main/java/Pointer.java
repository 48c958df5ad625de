/**
 * The pointer: held down, released (consumed by setting it false) and its position; GameCanvas's pointer
 * events set it.
 */
public final class Pointer {

    public static boolean down;
    public static boolean released;
    public static int x;
    public static int y;
}
