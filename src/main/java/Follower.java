import javax.microedition.lcdui.Image;

public final class Follower extends Entity {
	public int cooldown = 0;
	public int x;
	public int y;

	private int targetX;
	private int targetY;
	private int stepX;
	private int stepY;
	private int remainderX;
	private int remainderY;
	private Char owner;
	private Image[] images = null;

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

	private static int[] transforms = new int[] {
			0, 0, 0, 7,
			6, 6, 6, 2,
			2, 3, 3, 4,
			5, 5, 5, 1 };

	public Follower(Char owner, Image[] images) {
		this.owner = owner;
		this.images = images;
	}

	/** The three direction images (placeholders). */
	public static Image[] frames = { GameCanvas.loadImage("/u/follower0.png"), GameCanvas.loadImage("/u/follower1.png"), GameCanvas.loadImage("/u/follower2.png") };

	/** Starts a follower from the owner to its focused target; it ends on arrival or after cooldown frames. */
	public static void shoot(Char owner, int cooldown) {
		Follower f = new Follower(owner, frames);
		f.x = owner.x;
		f.y = owner.y;
		f.cooldown = cooldown;
		Entity.effects.addElement(f);
	}

	public final void update() {

		if (owner.mobFocus != null || owner.charFocus != null) {
			if (owner.mobFocus != null) {
				targetX = owner.mobFocus.x;
				targetY = owner.mobFocus.y
						- owner.mobFocus.height / 4;
			} else if (owner.charFocus != null) {
				targetX = owner.charFocus.x;
				targetY = owner.charFocus.y
						- owner.charFocus.height / 4;
			}

			int distance = MathUtil.abs(targetX - x) + MathUtil.abs(targetY - y);

			// Shift used for easing: smaller distances move in larger steps
			int shift = 4;

			if (distance < 60)
				shift = 3;

			if (distance < 30)
				shift = 2;

			// Ease toward the target; the fractional remainder is kept in the low four bits
			if (x != targetX)
				if ((targetX - x) > 0 && (targetX - x) < 5) {
					x = targetX;
				} else if ((targetX - x) < 0 && (targetX - x) > -5) {
					x = targetX;
				} else {
					// The offset is scaled by 4 and accumulated; the shift takes the whole step and
					// the low four bits carry over. Offset 20 with shift 2 gives 80 and a step of 20;
					// with shift 4 the step is 5.
					stepX = (targetX - x) << 2;
					remainderX += stepX;
					x += remainderX >> shift;
					remainderX = remainderX & 0x000f;
				}

			if (y != targetY)
				if ((targetY - y) > 0 && (targetY - y) < 5) {
					y = targetY;
				} else if ((targetY - y) < 0 && (targetY - y) > -5) {
					y = targetY;
				} else {
					stepY = (targetY - y) << 2;
					remainderY += stepY;
					y += remainderY >> shift;
					remainderY = remainderY & 0x000f;
				}

			int left = 0;
			int top = 0;
			int right = 0;
			int bottom = 0;

			if (owner.mobFocus != null) {
				left = targetX - owner.mobFocus.width / 4;
				right = targetX + owner.mobFocus.width / 4;
				top = targetY - owner.mobFocus.height / 4;
				bottom = targetY + owner.mobFocus.height / 4;
			} else if (owner.charFocus != null) {
				left = targetX - owner.charFocus.width / 4;
				right = targetX + owner.charFocus.width / 4;
				top = targetY - owner.charFocus.height / 4;
				bottom = targetY + owner.charFocus.height / 4;
			}

			if (cooldown > 0)
				cooldown--;

			// Only while the cooldown runs and the point is outside the quarter-size box does
			// following continue; otherwise state is cleared.
			if (cooldown != 0)
				if (x < left
						|| x > right
						|| y < top
						|| y > bottom) {
					return;
				}
		}

		owner.pendingEvent = null;

		// Positions and remainders are zeroed so the next follow starts fresh.
		remainderY = remainderX = stepY = stepX = targetY = targetX = y = x = 0;

		owner.flush();

		if (owner.dirty)
			owner.redraw();
		Entity.effects.removeElement(this);
	}

	public final void render(ScaledGraphics g) {
		int angle = MathUtil.angle(targetX - x, -(targetY - y));

		int index = 0;

		// 17 intervals exist but transforms has 16 entries, so index 16 wraps to 0; values outside
		// every interval also use 0.
		for (int k = 0; k < thresholds.length - 1; k++)
			if (angle >= thresholds[k] && angle <= thresholds[k + 1]) {
				index = k;

				if (index >= 16)
					index = 0;

				break;
			}

		try {
			Renderer.drawSprite(g, images[pattern[index]], x, y, transforms[index], 3);
		} catch (Exception e) {
			// Drawing is skipped when the frame is unavailable
		}

	}
}
