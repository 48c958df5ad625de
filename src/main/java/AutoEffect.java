/*
 * Plays short positioned animations kept in the inherited effects list, with frame data and images
 * cached per slot in shared tables. spawn adds an effect; each update call re-reads the slot's
 * Sprite and ImageEntry, asks Notifier for whatever is missing, and advances one frame. loadSprite
 * and loadImage fill the caches when data arrives. render draws only after update has set
 * imageEntry and the sprite has a sequence. purgeImages and purgeSprites evict entries unused for
 * 60000 and 600000 ms.
 */
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Enumeration;

public final class AutoEffect extends Entity
{
	/**
	 * duration is in seconds and becomes a wall-clock deadline, e.g. 5 gives now + 5000 ms; zero
	 * or negative stores -1, which leaves the loop count in charge. slot must be below 20 because
	 * it indexes sprites.
	 */
	public static void spawn(short slot, int x, int y, byte loops,short duration,int facing)
	{
		AutoEffect e = new AutoEffect();
		e.slot = slot;
		e.x = x;
		e.y = y;
		e.loops = loops;
		// A negative loop count makes the effect loop until removed; otherwise it is the number of
		// passes left.
		if (e.loops < 0)
		{
			e.forever = true;
        }
        else
        {
        	e.forever = false;
        }
		if (duration > 0)
		{
			e.expiresAt = System.currentTimeMillis() + (duration* 1000);
        }
        else
        {
			e.expiresAt = -1;
        }
        e.facing = facing;
		effects.addElement(e);
	}
	private short slot;
	private ImageEntry imageEntry;
	private int x;
	private int y;
	private int frame;
	private int facing;
	private byte loops = 0;
	private long expiresAt = 0;
	/**
	 * Indexed by slot; update refreshes the element from spriteTable, so it can briefly point at a
	 * Sprite the table has already replaced or purged.
	 */
	private static Sprite[] sprites = new Sprite[20];
	/**
	 * Both tables are keyed by the slot's decimal string and shared by every effect using that
	 * slot.
	 */
	private static SynchronizedTable images = new SynchronizedTable();
	private static SynchronizedTable spriteTable = new SynchronizedTable();
	private boolean forever;
	private Sprite sprite()
	{
		return sprites[slot];
	}

	/**
	 * Draws every frame of the group named by sequence[frame], each at its own offset from x,y and
	 * one pixel higher; facing above zero draws unmirrored, zero or below mirrored.
	 */
	public final void render(ScaledGraphics g)
	{
		if (imageEntry != null && imageEntry.image != null)
		{
			if(sprite().sequence != null && frame < sprite().sequence.length)
			{
				Group group = sprite().groups[sprite().sequence[frame]];
				for (int i = 0; i < group.xs.length; i++)
				{
					Frame fr = sprite().frames[group.frames[i]];
                    if (this.facing>0)
                    {
						g.drawRegion(imageEntry.image, fr.srcX, fr.srcY, fr.width, fr.height, 0, x +group.xs[i], y + group.ys[i] - 1, 20);
                    }
                    else
                    {
						// mirrored: offsets go left and the anchor is on the right
						g.drawRegion(imageEntry.image, fr.srcX, fr.srcY, fr.width, fr.height, 2, x -group.xs[i], y+ group.ys[i] - 1, 24);
                    }
                }
			}
		}
	}

	public final void update()
	{
		try
{
    		// Re-read every tick because loadSprite puts a new parsed Sprite into the table rather
    		// than filling the placeholder created below.
    		sprites[this.slot] = (Sprite)this.spriteTable.get(String.valueOf(this.slot));
    		if (sprites[this.slot] == null)
    		{
                		sprites[this.slot] = new Sprite();
                		spriteTable.put(String.valueOf(this.slot), sprites[this.slot]);
                		sprite().requestedAt = System.currentTimeMillis();
                		Notifier.instance().send((byte) 1, this.slot);
                }
			    else if(sprite().sequence == null && System.currentTimeMillis() - sprite().requestedAt > 3000)
			    {
				    sprite().requestedAt = System.currentTimeMillis();
				    Notifier.instance().send((byte) 1, this.slot);
				}
			
                if (sprite().sequence != null)
                {
                		// The image is looked up only once frame data exists; a new entry first
                		// tries local Storage and asks Notifier only if that yields no image, then
                		// retries every 6000 ms.
                		this.imageEntry = (ImageEntry)images.get(String.valueOf(this.slot));
                		if (this.imageEntry == null)
                		{
                			this.imageEntry = new ImageEntry();
                			images.put(String.valueOf(this.slot), this.imageEntry);
                			this.imageEntry.image = ImageLoader.load(Storage.load("effauto " + this.slot));
							if ( this.imageEntry.image == null ) {
                            		this.imageEntry.requestedAt = System.currentTimeMillis();
	                            	Notifier.instance().send((byte) 0, this.slot);
                                }
                        }
			        else if (this.imageEntry.image == null && System.currentTimeMillis() - this.imageEntry.requestedAt > 6000)
                              {
                                      this.imageEntry.requestedAt = System.currentTimeMillis();
                                      Notifier.instance().send((byte) 0, this.slot);
                               }
                }

                if ((this.imageEntry != null) &&(this.imageEntry.image != null && sprite().sequence != null))
                {
					// One frame per update. With a sequence of length 4 and loops 2, frames go
					// 1,2,3, then 4 drops loops to 1 and wraps to 0, then 1,2,3, and the next step
					// drops loops to 0 and removes the effect. Spawning with loops 0 also ends
					// after one pass, since the count falls to -1.
					this.frame += 1;
					if (this.frame >= sprite().sequence.length)
					{
						if (this.expiresAt != -1)
						{
							// Expiry is checked only at the end of a pass, so the last pass always
							// finishes; a timed effect ignores loops.
							if (this.expiresAt - System.currentTimeMillis() <= 0)
							{
								effects.removeElement(this);
                            }
                        	else
                        	{
								this.frame = 0;
                            }
                        }
                    	else
                    	{
                        	if(!this.forever)
                        	{
								// A loop count of 1 plays exactly one pass.
								this.loops -= 1;
								if (this.loops <= 0)
								{
									effects.removeElement(this);
                                }
                                else
                                {
									this.frame = 0;
                                }
                            }
                            else
                            {
								this.frame = 0;
                            }
                        }
                    }
                    // Refreshed even on the tick that removes the effect, keeping the image from
                    // purgeImages for another 60000 ms.
                    this.imageEntry.lastUsed = System.currentTimeMillis();
                    // and the frame data from being dropped by purgeSprites for the next 600000 ms
                    sprite().lastUsed = this.imageEntry.lastUsed;
                }
			}
		catch (Exception e)
		{
			System.out.println("Err update effauto:" + e.toString());
		}

    }

	/**
	 * Only the first valid parse for a slot is kept; bad data leaves the placeholder in place, so
	 * update re-requests it.
	 */
	public static void loadSprite(short slot, byte[] data)
	{
		if (((Sprite) spriteTable.get(String.valueOf(slot))).sequence == null)
		{
			Sprite sprite = parse(data);
			if (sprite != null)
				spriteTable.put(String.valueOf(slot), sprite);
		}
	}

	/**
	 * Layout: a byte frame count, each frame being one ignored byte and four unsigned bytes; a
	 * short group count, each group a byte count followed by short x, short y and byte frame
	 * index; then a short sequence length and that many short group indices. Any range failure or
	 * exception, such as truncated data or a negative count, gives null.
	 */
	private static Sprite parse(byte[] data)
	{
		try
		{
			Sprite sprite = new Sprite();
			ByteArrayInputStream b = new ByteArrayInputStream(data);
			DataInputStream d = new DataInputStream(b);
			sprite.frames = new Frame[d.readByte()];
			for (int i = 0; i < sprite.frames.length; i++)
			{
				sprite.frames[i] = new Frame();
				d.readByte();
				sprite.frames[i].srcX = d.readUnsignedByte();
				sprite.frames[i].srcY = d.readUnsignedByte();
				sprite.frames[i].width = d.readUnsignedByte();
				sprite.frames[i].height = d.readUnsignedByte();
			}

			sprite.groups = new Group[d.readShort()];
			for (int i = 0; i < sprite.groups.length; i++)
			{
				sprite.groups[i] = new Group();
				byte count = d.readByte();
				sprite.groups[i].xs = new short[count];
				sprite.groups[i].ys = new short[count];
				sprite.groups[i].frames = new byte[count];
				for (int j = 0; j < count; j++)
				{
					sprite.groups[i].xs[j] = d.readShort();
					sprite.groups[i].ys[j] = d.readShort();
					sprite.groups[i].frames[j] = d.readByte();
					// These range checks let render index frames and groups without checks of its
					// own.
					if (sprite.groups[i].frames[j] < 0 || sprite.groups[i].frames[j] >= sprite.frames.length)
						return null;
				}
			}

			short length = d.readShort();
			sprite.sequence = new short[length];
			for (int i = 0; i < length; i++)
			{
				sprite.sequence[i] = d.readShort();
				if (sprite.sequence[i] < 0 || sprite.sequence[i] >= sprite.groups.length)
					return null;
			}
			return sprite;
		}
		catch (Exception e)
		{
			return null;
		}
	}
	/**
	 * Replaces any existing image for the slot and saves the data to Storage unless
	 * GameMidlet.mode is 1, so update can reload it after a purge without a new request.
	 */
	public static void loadImage(byte slot, byte[] data)
	{
		ImageEntry entry;
		if ((entry = (ImageEntry) images.get(String.valueOf(slot))) == null)
		{
			entry = new ImageEntry();
			images.put(String.valueOf(slot), entry);
		}
		entry.image = ImageLoader.load(data);
		if (GameMidlet.mode != 1)
			Storage.save("effauto " + slot, data);
	}

	/**
	 * A later update on a purged slot makes a fresh entry and loads it from Storage again; an
	 * exception ends the sweep early with no report.
	 */
	public static void purgeImages()
	{
		try
		{
			Enumeration e = images.keys();
			while (e.hasMoreElements())
			{
				String key = (String) e.nextElement();
				ImageEntry entry = (ImageEntry) images.get(key);
				if (System.currentTimeMillis() - entry.lastUsed > 60000)
				{
					images.remove(key);
				}
			}
		}
		catch (Exception e)
		{
		}
	}
	/**
	 * A purged slot gets a new placeholder and a new request on its next update.
	 */
	public static void purgeSprites()
	{
		try
		{
			Enumeration e = spriteTable.keys();
			while (e.hasMoreElements())
			{
				String key = (String) e.nextElement();
				Sprite sprite = (Sprite) spriteTable.get(key);
				if (System.currentTimeMillis() - sprite.lastUsed > 600000)
				{
					spriteTable.remove(key);
				}
			}
		}
		catch (Exception e)
		{
		}
	}
}
