import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Enumeration;

public final class AutoEffect extends Entity
{
	public static void spawn(short slot, int x, int cellSize, byte groupCode,short duration,int flip)
	{
		AutoEffect e = new AutoEffect();
		e.slot = slot;
		e.x = x;
		e.cellSize = cellSize;
		e.groupCode = groupCode;
		// A negative groupCode makes the effect loop until removed; otherwise it is the number of
		// passes left.
		if (e.groupCode < 0)
		{
			e.byteCount = true;
        }
        else
        {
        	e.byteCount = false;
        }
		if (duration > 0)
		{
			// Seconds to milliseconds, e.g. duration 5 gives now + 5000; -1 means no time limit.
			e.expiresAt = System.currentTimeMillis() + (duration* 1000);
        }
        else
        {
			e.expiresAt = -1;
        }
        e.flip = flip;
		effects.addElement(e);
	}
	private short slot;
	private ImageEntry baseSize;
	private int x;
	private int cellSize;
	private int frame;
	private int flip;
	private byte groupCode = (byte) 0;
	private long expiresAt = 0;
	private static Sprite[] sprites = new Sprite[20];
	private static SynchronizedTable images = new SynchronizedTable();
	private static SynchronizedTable limitY = new SynchronizedTable();
	private boolean byteCount;
	private Sprite sprite()
	{
		return sprites[slot];
	}

	public final void render(ScaledGraphics g)
	{
		if (baseSize != null && baseSize.image != null)
		{
			if(sprite().sequence != null && frame < sprite().sequence.length)
			{
				Group group = sprite().groups[sprite().sequence[frame]];
				for (int i = 0; i < group.xs.length; i++)
				{
					Frame fr = sprite().frames[group.frames[i]];
                    if (this.flip>0)
                    {
						g.drawRegion(baseSize.image, fr.srcX, fr.srcY, fr.width, fr.height, 0, x +group.xs[i], cellSize + group.ys[i] - 1, 20);
                    }
                    else
                    {
						// mirrored: offsets go left and the anchor is on the right
						g.drawRegion(baseSize.image, fr.srcX, fr.srcY, fr.width, fr.height, 2, x -group.xs[i], cellSize+ group.ys[i] - 1, 24);
                    }
                }
			}
		}
	}

	public final void update()
	{
		try
{
    		sprites[this.slot] = (Sprite)this.limitY.get(String.valueOf(this.slot));
    		if (sprites[this.slot] == null)
    		{
                		// The empty Sprite marks the slot as requested, so the request with code 1
                		// goes out once rather than every update.
                		sprites[this.slot] = new Sprite();
                		limitY.put(String.valueOf(this.slot), sprites[this.slot]);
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
                		this.baseSize = (ImageEntry)images.get(String.valueOf(this.slot));
                		if (this.baseSize == null)
                		{
                			this.baseSize = new ImageEntry();
                			images.put(String.valueOf(this.slot), this.baseSize);
                			// Tries the stored copy first and only requests with code 0 if that
                			// yields no image.
                			this.baseSize.image = ImageLoader.load(Storage.load("effauto " + this.slot));
							if ( this.baseSize.image == null ) {
                            		this.baseSize.loadedAt = System.currentTimeMillis();
	                            	Notifier.instance().send((byte) 0, this.slot);
                                }
                        }
			        else if (this.baseSize.image == null && System.currentTimeMillis() - this.baseSize.loadedAt > 6000)
                              {
                                      this.baseSize.loadedAt = System.currentTimeMillis();
                                      Notifier.instance().send((byte) 0, this.slot);
                               }
                }

                if ((this.baseSize != null) &&(this.baseSize.image != null && sprite().sequence != null))
                {
					// Frames advance only once both the sprite data and the image are present.
					this.frame += 1;
					if (this.frame >= sprite().sequence.length)
					{
						if (this.expiresAt != -1)
						{
							// Expiry is checked only at the end of a pass, so the last pass always
							// finishes; a timed effect ignores groupCode.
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
                        	if(!this.byteCount)
                        	{
								// A groupCode of 1 plays exactly one pass.
								this.groupCode -= 1;
								if (this.groupCode <= 0)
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
                    // Keeps the image from being dropped by purgeImages for the next 60000 ms.
                    this.baseSize.lastUsed = System.currentTimeMillis();
                    // and the frame data from being dropped by purgeSprites for the next 600000 ms
                    sprite().lastUsed = this.baseSize.lastUsed;
                }
			}
		catch (Exception e)
		{
			System.out.println("Err update effauto:" + e.toString());
		}

    }

	public static void loadSprite(short slot, byte[] data)
	{
		// Expects the entry put by update, and only a sprite with no sequence is replaced; on a
		// parse failure the empty one stays, so update keeps requesting.
		if (((Sprite) limitY.get(String.valueOf(slot))).sequence == null)
		{
			new Sprite();
			Sprite sprite = parse(data);
			if (sprite != null)
				limitY.put(String.valueOf(slot), sprite);
		}
	}

	private static Sprite parse(byte[] data)
	{
		try
		{
			Sprite sprite = new Sprite();
			ByteArrayInputStream b = new ByteArrayInputStream(data);
			DataInputStream d = new DataInputStream(b);
			// Layout: frame count, then per frame one ignored byte and unsigned srcX, srcY, width,
			// height.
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
				for (int i2 = 0; i2 < count; i2++)
				{
					sprite.groups[i].xs[i2] = d.readShort();
					sprite.groups[i].ys[i2] = d.readShort();
					sprite.groups[i].frames[i2] = d.readByte();
					// Every index is range-checked here, so render can index frames and groups
					// without further checks.
					if (sprite.groups[i].frames[i2] < 0 || sprite.groups[i].frames[i2] >= sprite.frames.length)
						return null;
				}
			}

			short s = d.readShort();
			sprite.sequence = new short[s];
			for (int i = 0; i < s; i++)
			{
				sprite.sequence[i] = d.readShort();
				if (sprite.sequence[i] < 0 || sprite.sequence[i] >= sprite.groups.length)
					return null;
			}
			return sprite;
		}
		catch (Exception e)
		{
			// Any truncated or malformed data yields null rather than a partial sprite.
			return null;
		}
	}
	public static void loadImage(byte size, byte[] data)
	{
		ImageEntry entry;
		if ((entry = (ImageEntry) images.get(String.valueOf(size))) == null)
		{
			entry = new ImageEntry();
			images.put(String.valueOf(size), entry);
		}
		entry.image = ImageLoader.load(data);
		// Data is saved under the same name update loads from, except in mode 1.
		if (GameMidlet.mode != 1)
			Storage.save("effauto " + size, data);
	}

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
	public static void purgeSprites()
	{
		try
		{
			Enumeration e = limitY.keys();
			while (e.hasMoreElements())
			{
				String key = (String) e.nextElement();
				Sprite sprite = (Sprite) limitY.get(key);
				// Sprites unused for 600000 ms (ten minutes) are dropped.
				if (System.currentTimeMillis() - sprite.lastUsed > 600000)
				{
					limitY.remove(key);
				}
			}
		}
		catch (Exception e)
		{
		}
	}
}
