import java.util.Vector;

/** The party-list overlays and the characters they bind to. */
public final class OverlayRegistry {
    public static Vector overlays = new Vector();

    /** The character with this id on the map (the player's own included), or null. */
    public static Char find(int charId) {
        if (Char.myChar().charId == charId) {
            return Char.myChar();
        }
        for (int i = 0; i < World.chars.size(); i++) {
            Char c = (Char) World.chars.elementAt(i);
            if (c.charId == charId) {
                return c;
            }
        }
        return null;
    }
}
