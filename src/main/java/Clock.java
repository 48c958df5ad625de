/**
 * The version loop's clock: tick() counts its rounds; state is Status.STOPPED once the program stops.
 */
public final class Clock {

    public static int rounds;
    // the canvas's frame counter: GameCanvas adds one every frame
    public static int ticks;
    public static int state;

    public static void tick() {
        rounds++;
    }
}
