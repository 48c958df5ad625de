import java.util.Vector;

/** One step of a skill effect: the placements in front of and behind the character. */
public final class EffectEntry {
	public Vector front;
	public Vector back;

	public EffectEntry(Vector front, Vector back) {
		this.front = front;
		this.back = back;
	}
}
