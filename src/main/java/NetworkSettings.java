public final class NetworkSettings {
    // When set, the socket URL names the connection type: ";interface=wifi", or with borderColor
    // ";deviceside=true".
    public static boolean horizontal;
    public static boolean borderColor;
    public static int currentState;
    public static int readyState;
    public static NetworkSettings stateHandler = new NetworkSettings();

    public final void update() {
        currentState = readyState;
    }
}
