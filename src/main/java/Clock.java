/**
 * The version loop's clock: tick() counts its rounds; state is Status.STOPPED once the program stops.
 */
public final class Clock {

    public static int rounds;
    public static int state;

    public static void tick() {
        rounds++;
    }
}
