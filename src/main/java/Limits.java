/**
 * Holds one shared static int that any code may read or reassign.
 */
public final class Limits {

    public static int value = 14444;
}
