/**
 * The version loop's clock: the loop calls tick() each round (nothing keeps a count); state is
 * Status.STOPPED once the program stops.
 */
public final class Clock {

    // the canvas's frame counter: GameCanvas adds one every frame
    public static int ticks;
    public static int state;

    public static void tick() {
    }
}
