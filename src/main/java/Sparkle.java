public final class Sparkle extends Entity
{
	private int x;

	private int y;

	private int targetX;

	private int targetY;

	private int phase;

	private int countdown;

	private int mode;

	private Char character;

	private int[] xs;

	private int[] ys;

	private int[] direction;

	public Sparkle(int x, int y, Char character)
	{
		this.x = x;
		this.y = y;
		targetX = x;
		targetY = y - (MathUtil.random(40) + 20);
		phase = 1;
		mode = 1;
		this.character = character;
	}

	public Sparkle(int x, int y)
	{
		phase = 1;
		mode = 2;
		targetX = x;
		targetY = y;
		xs = new int[5];
		ys = new int[5];
		direction = new int[5];
		countdown = 300;
		for (int i = 0; i < xs.length; i++)
		{
			xs[i] = RandomUtil.nextRange(x - 20, x + 20);
			ys[i] = y - 10;
			// Alternates start directions so neighbouring particles swing apart.
			direction[i] = i % 2 == 0 ? 1 : -1;
		}
	}

	public final void update()
	{
		if (mode == 1)
		{
			if (character == null)
			{
				Entity.effects.removeElement(this);
				return;
			}
			// First rise with a small horizontal jitter, then home in on the character
			if (phase == 1)
			{
				if (y > targetY)
				{
					y -= 2;
					// ticks % 3 makes this +1, 0 or -1.
					x += 1 - Clock.ticks % 3;
				}
				else
				{
					phase = 2;
				}
				countdown = 100;
				return;
			}
			countdown--;
			// Uses the large 1/10 step only when both axes are at least 50 away; otherwise it
			// closes a quarter of the gap.
			if (MathUtil.abs(character.x - x) >= 50 && MathUtil.abs(character.y - y) >= 50)
			{
				x += (character.x - x) / 10;
				y += (character.y - y) / 10;
			}
			else
			{
				x += (character.x - x) / 4;
				y += (character.y - y) / 4;
			}
			// Snaps onto the character once the count passes zero, because integer division can
			// stall the approach short of it. The sparkle is removed once countdown drops below -5,
			// about 106 updates after phase 2 starts.
			if (countdown < 0)
			{
				x = character.x;
				y = character.y - character.height / 2;
				if (countdown < -5)
				{
					Entity.effects.removeElement(this);
					return;
				}
			}
			else if (MathUtil.abs(character.x - x) < 10 && MathUtil.abs(character.y - y) < 10)
			{
				Entity.effects.removeElement(this);
				return;
			}
		}
		else if (mode == 2)
		{
			// Particles drift upward while swinging left and right around targetX
			for (int i = 0; i < xs.length; i++)
			{
				ys[i] -= Clock.ticks % 5;
				if (direction[i] == -1)
				{
					xs[i]--;
				}
				else
				{
					xs[i]++;
				}
				if (xs[i] <= targetX - 20 || xs[i] >= targetX + 20)
				{
					direction[i] = -direction[i];
				}
				if (ys[i] < 0)
				{
					Entity.effects.removeElement(this);
				}
			}
		}
	}

	public final void render(ScaledGraphics graphics)
	{
		if (mode == 1)
		{
			// Tick remainders 3 and 4 draw 1433, and 0 to 2 draw 1434.
			if (Clock.ticks % 5 > 2)
			{
				Renderer.drawImage(graphics, 1433, x, y, 0, 3);
				return;
			}
			Renderer.drawImage(graphics, 1434, x, y, 0, 3);
			return;
		}
		for (int i = 0; i < xs.length; i++)
		{
			if (Clock.ticks % 5 > 2)
			{
				Renderer.drawImage(graphics, 1433, xs[i], ys[i], 0, 3);
			}
			else
			{
				Renderer.drawImage(graphics, 1434, xs[i], ys[i], 0, 3);
			}
		}
	}
}
