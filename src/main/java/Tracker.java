import javax.microedition.lcdui.Image;

public final class Tracker
{
	public String text;
	public int x = 0;
	public int y = 0;

	public int id;
	public int width;
	public int height;
	private boolean pressed = false;

	public Object data;
	public Image image;
	public Screen listener;
	public String[] labels;
	// the text drawn in place of a too wide one (the menu)
	public String displayLabel;

	public Tracker(String text, Screen listener, int id, int x, int y)
	{
		this.text = text;
		this.id = id;
		this.listener = listener;

		data = null;
		this.x = x;
		this.y = y;
		width = BaseScreen.BUTTON_WIDTH;
		height = BaseScreen.BUTTON_HEIGHT;
	}

	public Tracker(String text, int id)
	{
		width = BaseScreen.BUTTON_WIDTH;
		height = BaseScreen.BUTTON_HEIGHT;
		this.text = text;
		this.id = id;
	}

	public Tracker(String text, Screen listener, int id, Object data)
	{
		width = BaseScreen.BUTTON_WIDTH;
		height = BaseScreen.BUTTON_HEIGHT;
		this.text = text;
		this.id = id;
		this.listener = listener;
		this.data = data;
	}

	public Tracker(String text, int id, Object data)
	{
		width = BaseScreen.BUTTON_WIDTH;
		height = BaseScreen.BUTTON_HEIGHT;
		this.text = text;
		this.id = id;
		this.data = data;
	}

	public Tracker(String text, int x, int y)
	{
		width = BaseScreen.BUTTON_WIDTH;
		height = BaseScreen.BUTTON_HEIGHT;
		this.text = text;
		this.id = 0;
		this.x = x;
		this.y = y;
	}

	// Dispatches the action to the own handler, or to the shared one if none is set
	public final void fire()
	{
		// Id 0 or below means no action, so trackers built with the (text, x, y)
		// constructor never dispatch.
		if(id > 0)
			if(listener != null)
				listener.onAction(id, data);
			else
				Controller.currentListener().onAction(id, data);
	}

	public final void render(ScaledGraphics graphics)
	{
		if(image != null)
		{
			// Each coordinate gets half the image size added, e.g. a 40-pixel-wide image at x
			// 10 is drawn at x 30.
			graphics.drawImage(image,  x + ScaledGraphics.getImageWidth(image) / 2 , y + ScaledGraphics.getImageHeight(image) / 2, 3);
		} else
		{
			if(!"".equals(text))
			{
				if(!pressed)
				{
					graphics.drawImage(Controller.buttonImage, x, y, 0);
				}
				else
				{
					graphics.drawImage(Controller.buttonImagePressed, x, y, 0);
				}
			}
			Fonts.bold.drawString(graphics, text, x + 36, y + 6, 2);
		}
	}

	public final boolean isTapped()
	{
		// The pressed look lasts one call and must be re-earned by a press inside the area.
		pressed = false;

		// hit area is the button grown by 3 pixels on each side
		if(GameCanvas.isPointerIn(x - 3, y - 3, width + 6, height + 6))
		{
			if(Pointer.down) pressed = true;
			if(Pointer.released && GameCanvas.isClick) return true;
		}

		return false;
	}

	public final void poll()
	{
		// Only acts when x is 0 or more and y is positive, so a tracker left at y 0 never fires.
		if(x >= 0)
		{  
			if(y > 0)
			{
				if(isTapped())
				{
					fire();
					// Clearing the shared release flag stops later checks that read it from seeing
					// this press.
					Pointer.released = false;
					pressed = false;
				}
			}
		}
	}

	public Tracker()
	{
	}
}
