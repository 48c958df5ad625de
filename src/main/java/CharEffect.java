/** A skill effect shown on a character (message 42): back and front around its position. */
public final class CharEffect extends Entity {
	private Char owner;
	private SkillEffectData data;

	public CharEffect(Char owner, SkillEffectData data) {
		this.owner = owner;
		this.data = data;
	}

	public final void update() {
		data.update();
		if (data.wrapped)
			Entity.pending.addElement(this);
	}

	public final void render(ScaledGraphics g) {
		data.paintBack(g, owner.x, owner.y);
		data.paintFront(g, owner.x, owner.y);
	}
}
