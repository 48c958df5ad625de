import java.util.Vector;

/** The base of the visual effects: the canvas loop updates and paints every live one. */
public class Entity
{
	/** Live effects, updated and painted each frame. */
	public static Vector effects = new Vector();
	/** Effects to drop from effects after the current update pass. */
	public static Vector pending = new Vector();

	public void update()
	{
	}

	public void render(ScaledGraphics g)
	{
	}

	private static Entity[] snapshot()
	{
		synchronized (effects)
		{
			Entity[] all = new Entity[effects.size()];
			effects.copyInto(all);
			return all;
		}
	}

	public static void updateAll()
	{
		// AutoEffect's clean-up of unused images and frame data, every 200 frames.
		if (Clock.ticks % 200 == 0)
		{
			AutoEffect.purgeImages();
			AutoEffect.purgeSprites();
		}
		Entity[] all = snapshot();
		for (int i = 0; i < all.length; i++)
			all[i].update();
		for (int i = 0; i < pending.size(); i++)
			effects.removeElement(pending.elementAt(i));
		pending.removeAllElements();
	}

	public static void renderAll(ScaledGraphics g)
	{
		Entity[] all = snapshot();
		for (int i = 0; i < all.length; i++)
		{
			// Effects draw in map coordinates; one may change the translation or clip (the weather).
			g.translate(-g.getOffsetX() - Camera.x, -g.getOffsetY() - Camera.y);
			g.setClip(Camera.x, Camera.y, GameCanvas.screenWidth, GameCanvas.screenHeight);
			all[i].render(g);
		}
		g.translate(-g.getOffsetX(), -g.getOffsetY());
		g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
	}
}
