/**
 * Prints one fixed connection-failure line to standard output.
 */
public final class Log {

    public static void error() {
        System.out.println("Error: cannot connect to the server");
    }
}
