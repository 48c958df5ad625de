/**
 * Groups a sender, a text and an integer kind as mutable public fields, with no logic.
 */
public final class ChatEntry
{
    public String sender;
    public String text;
    public int kind;
}
