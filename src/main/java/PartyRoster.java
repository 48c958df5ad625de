import java.util.Vector;

/** What Waiter's party waits check: the names that must be in the party, near the player. */
public final class PartyRoster {
    public static Vector names = new Vector();
    // The player while in a party; null (no party) makes the waits return at once.
    public static Char player;
}
