import javax.microedition.lcdui.Image;

public final class Follower extends Entity {
	public int cooldown = 0;
	public int targetX;
	public int y;

	private int x;
	private int targetY;
	private int baseSize;
	private int cellSize2;
	private int phaseX;
	private int phaseY;
	private Char groupCode;
	private Image[] init = null;

	private static byte[] pattern = { 0,
			1,
			2,
			1,
			0,
			1,
			2,
			1,
			0,
			1,
			2,
			1,
			0,
			1,
			2,
			1,
			0,
			1,
			2,
			1,
			0,
			1,
			2,
			1,
			0 };

	private static int[] thresholds = new int[] {
			0,
			15,
			37,
			52,
			75,

			105,
			127,
			142,
			165,
			195,

			217,
			232,
			255,
			285,
			307,

			322,
			345,
			370 };

	private static int[] sizes = new int[] {
			0, 0, 0, 7,
			6, 6, 6, 2,
			2, 3, 3, 4,
			5, 5, 5, 1 };

	public Follower(Char groupCode, Image[] init) {
		this.groupCode = groupCode;
		this.init = init;
	}

	/** The three direction images (placeholders). */
	public static Image[] frames = { GameCanvas.loadImage("/u/follower0.png"), GameCanvas.loadImage("/u/follower1.png"), GameCanvas.loadImage("/u/follower2.png") };

	/** Starts a follower from the owner to its focused target; it ends on arrival or after cooldown frames. */
	public static void shoot(Char owner, int cooldown) {
		Follower f = new Follower(owner, frames);
		f.targetX = owner.x;
		f.y = owner.y;
		f.cooldown = cooldown;
		Entity.effects.addElement(f);
	}

	public final void update() {

		if (groupCode.mobFocus != null || groupCode.charFocus != null) {
			if (groupCode.mobFocus != null) {
				x = groupCode.mobFocus.x;
				targetY = groupCode.mobFocus.y
						- groupCode.mobFocus.height / 4;
			} else if (groupCode.charFocus != null) {
				x = groupCode.charFocus.x;
				targetY = groupCode.charFocus.y
						- groupCode.charFocus.height / 4;
			}

			int i = MathUtil.abs(x - targetX) + MathUtil.abs(targetY - y);

			// Shift used for easing: smaller distances move in larger steps
			int j = 4;

			if (i < 60)
				j = 3;

			if (i < 30)
				j = 2;

			// Ease toward the target; the fractional remainder is kept in the low four bits
			if (targetX != x)
				if ((x - targetX) > 0 && (x - targetX) < 5) {
					targetX = x;
				} else if ((x - targetX) < 0 && (x - targetX) > -5) {
					targetX = x;
				} else {
					// The offset is scaled by 4 and accumulated; shift j takes the whole step and
					// the low four bits carry over. Offset 20 with j=2 gives 80 and a step of 20;
					// with j=4 the step is 5.
					baseSize = (x - targetX) << 2;
					phaseX += baseSize;
					targetX += phaseX >> j;
					phaseX = phaseX & 0x000f;
				}

			if (y != targetY)
				if ((targetY - y) > 0 && (targetY - y) < 5) {
					y = targetY;
				} else if ((targetY - y) < 0 && (targetY - y) > -5) {
					y = targetY;
				} else {
					cellSize2 = (targetY - y) << 2;
					phaseY += cellSize2;
					y += phaseY >> j;
					phaseY = phaseY & 0x000f;
				}

			int k = 0;
			int l = 0;
			int i1 = 0;
			int j1 = 0;

			if (groupCode.mobFocus != null) {
				k = x - groupCode.mobFocus.width / 4;
				i1 = x + groupCode.mobFocus.width / 4;
				l = targetY - groupCode.mobFocus.height / 4;
				j1 = targetY + groupCode.mobFocus.height / 4;
			} else if (groupCode.charFocus != null) {
				k = x - groupCode.charFocus.width / 4;
				i1 = x + groupCode.charFocus.width / 4;
				l = targetY - groupCode.charFocus.height / 4;
				j1 = targetY + groupCode.charFocus.height / 4;
			}

			if (cooldown > 0)
				cooldown--;

			// Only while the cooldown runs and the point is outside the quarter-size box does
			// following continue; otherwise state is cleared.
			if (cooldown != 0)
				if (targetX < k
						|| targetX > i1
						|| y < l
						|| y > j1) {
					return;
				}
		}

		groupCode.pendingEvent = null;

		// Positions and remainders are zeroed so the next follow starts fresh.
		phaseY = phaseX = cellSize2 = baseSize = targetY = x = y = targetX = 0;

		groupCode.flush();

		if (groupCode.dirty)
			groupCode.redraw();
		Entity.effects.removeElement(this);
	}

	public final void render(ScaledGraphics g) {
		int i = MathUtil.angle(x - targetX, -(targetY - y));

		int j = 0;

		// 17 intervals exist but sizes has 16 entries, so index 16 wraps to 0; values outside
		// every interval also use 0.
		for (int k = 0; k < thresholds.length - 1; k++)
			if (i >= thresholds[k] && i <= thresholds[k + 1]) {
				j = k;

				if (j >= 16)
					j = 0;

				break;
			}

		try {
			Renderer.drawSprite(g, init[pattern[j]], targetX, y, sizes[j], 3);
		} catch (Exception e) {
			// Drawing is skipped when the frame is unavailable
		}

	}
}
