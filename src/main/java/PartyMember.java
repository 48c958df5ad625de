/** One member of the player's party; character is null while the member is not on this map. */
public final class PartyMember {
    public int charId;
    public String name;
    public Char character;
}
