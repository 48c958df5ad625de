public final class Sparkle extends Entity
{
	private int originX;

	private int originY;

	private int targetX;

	private int targetY;

	private int phase;

	private int height;

	private int current;

	private Char state;

	private int[] baseSize;

	private int[] cellSize2;

	private int[] direction;

	public Sparkle(int x, int y, Char overlay)
	{
		originX = x;
		originY = y;
		targetX = x;
		targetY = y - (MathUtil.random(40) + 20);
		phase = 1;
		current = 1;
		state = overlay;
	}

	public Sparkle(int x, int y)
	{
		phase = 1;
		current = 2;
		targetX = x;
		targetY = y;
		baseSize = new int[5];
		cellSize2 = new int[5];
		direction = new int[5];
		height = 300;
		for (int i = 0; i < baseSize.length; i++)
		{
			baseSize[i] = RandomUtil.nextRange(x - 20, x + 20);
			cellSize2[i] = y - 10;
			// Alternates start directions so neighbouring particles swing apart.
			direction[i] = i % 2 == 0 ? 1 : -1;
		}
	}

	public final void update()
	{
		if (current == 1)
		{
			if (state == null)
			{
				Entity.effects.removeElement(this);
				return;
			}
			// First rise with a small horizontal jitter, then home in on the overlay
			if (phase == 1)
			{
				if (originY > targetY)
				{
					originY -= 2;
					// ticks % 3 makes this +1, 0 or -1.
					originX += 1 - Clock.ticks % 3;
				}
				else
				{
					phase = 2;
				}
				height = 100;
				return;
			}
			height--;
			// Uses the large 1/10 step only when both axes are at least 50 away; otherwise it
			// closes a quarter of the gap.
			if (MathUtil.abs(state.x - originX) >= 50 && MathUtil.abs(state.y - originY) >= 50)
			{
				originX += (state.x - originX) / 10;
				originY += (state.y - originY) / 10;
			}
			else
			{
				originX += (state.x - originX) / 4;
				originY += (state.y - originY) / 4;
			}
			// Snaps onto the overlay once the count passes zero, because integer division can
			// stall the approach short of it. The tracker is removed once height drops below -5,
			// about 106 updates after phase 2 starts.
			if (height < 0)
			{
				originX = state.x;
				originY = state.y - state.height / 2;
				if (height < -5)
				{
					Entity.effects.removeElement(this);
					return;
				}
			}
			else if (MathUtil.abs(state.x - originX) < 10 && MathUtil.abs(state.y - originY) < 10)
			{
				Entity.effects.removeElement(this);
				return;
			}
		}
		else if (current == 2)
		{
			// Particles drift upward while swinging left and right around targetX
			for (int i = 0; i < baseSize.length; i++)
			{
				cellSize2[i] -= Clock.ticks % 5;
				if (direction[i] == -1)
				{
					baseSize[i]--;
				}
				else
				{
					baseSize[i]++;
				}
				if (baseSize[i] <= targetX - 20 || baseSize[i] >= targetX + 20)
				{
					direction[i] = -direction[i];
				}
				if (cellSize2[i] < 0)
				{
					Entity.effects.removeElement(this);
				}
			}
		}
	}

	public final void render(ScaledGraphics graphics)
	{
		if (current == 1)
		{
			// Tick remainders 3 and 4 draw 1433, and 0 to 2 draw 1434.
			if (Clock.ticks % 5 > 2)
			{
				Renderer.drawImage(graphics, 1433, originX, originY, 0, 3);
				return;
			}
			Renderer.drawImage(graphics, 1434, originX, originY, 0, 3);
			return;
		}
		for (int i = 0; i < baseSize.length; i++)
		{
			if (Clock.ticks % 5 > 2)
			{
				Renderer.drawImage(graphics, 1433, baseSize[i], cellSize2[i], 0, 3);
			}
			else
			{
				Renderer.drawImage(graphics, 1434, baseSize[i], cellSize2[i], 0, 3);
			}
		}
	}
}
