/**
 * Captions shown to the user.
 */
public final class Texts {

    /**
     * Captions are public and not final, so any of them can be reassigned at run time.
     */
    public static String OK = "OK";
    public static String cancel = "Cancel";
    public static String deleteLabel = "Delete";
    public static String optionLabel = "Options";
    public static String closeLabel = "Close";
    public static String title = "Menu";
    public static String cornerLabel = "Back";
    public static String defaultHint = "Touch here to move";
    public static String createLabel = "Create";
    /**
     * Reads the same as cornerLabel but is a separate field, so each can change on its own.
     */
    public static String backLabel = "Back";
    // the game screen: command captions, the go-to dialog, the menu's pages
    public static String chatLabel = "Chat";
    public static String goLabel = "Go to";
    public static String autoLabel = "Auto";
    public static String goMessage = "Go to map and zone";
    public static String mapLabel = "Map";
    public static String zoneLabel = "Zone";
    /**
     * One caption for each of the menu's three pages.
     */
    public static String[] pages = {"Game", "Party", "Map"};

}
