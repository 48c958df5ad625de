public final class NetworkSettings {
    // When set, the socket URL names the connection type: ";interface=wifi", or with deviceSide
    // ";deviceside=true".
    public static boolean withConnectionType;
    public static boolean deviceSide;
    public static int currentState;
    public static int readyState;
    public static NetworkSettings stateHandler = new NetworkSettings();

    public final void update() {
        currentState = readyState;
    }
}
