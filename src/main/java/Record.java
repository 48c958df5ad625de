/**
 * Plain data holder for a short code and two byte values.
 */
public final class Record {
	public short code;
	public byte flags;
	public byte level;
}
