/** One step of a skill effect: the placements in front of and behind the character. */
public final class EffectEntry {
	public EffectList front;
	public EffectList back;

	public EffectEntry(EffectList front, EffectList back) {
		this.front = front;
		this.back = back;
	}
}
