import javax.microedition.lcdui.Image;

public final class Tracker
{
	public String text;
	public int state = 0;
	public int current = 0;

	public int height;
	public int baseSize;
	public int padding;
	private boolean active = false;

	public Object cellSize2;
	public Image image;
	public Screen borderColor;
	public String[] labels;
	// the text drawn in place of a too wide one (the menu)
	public String displayLabel;

	public Tracker(String text, Screen borderColor, int height, int state, int current)
	{
		this.text = text;
		this.height = height;
		this.borderColor = borderColor;

		cellSize2 = null;
		this.state = state;
		this.current = current;
		baseSize = BaseScreen.BUTTON_WIDTH;
		padding = BaseScreen.BUTTON_HEIGHT;
	}

	public Tracker(String text, int i)
	{
		baseSize = BaseScreen.BUTTON_WIDTH;
		padding = BaseScreen.BUTTON_HEIGHT;
		this.text = text;
		height = i;
	}

	public Tracker(String text, Screen borderColor, int height, Object cellSize2)
	{
		baseSize = BaseScreen.BUTTON_WIDTH;
		padding = BaseScreen.BUTTON_HEIGHT;
		this.text = text;
		this.height = height;
		this.borderColor = borderColor;
		this.cellSize2 = cellSize2;
	}

	public Tracker(String text, int height, Object cellSize2)
	{
		baseSize = BaseScreen.BUTTON_WIDTH;
		padding = BaseScreen.BUTTON_HEIGHT;
		this.text = text;
		this.height = height;
		this.cellSize2 = cellSize2;
	}

	public Tracker(String text, int state, int current)
	{
		baseSize = BaseScreen.BUTTON_WIDTH;
		padding = BaseScreen.BUTTON_HEIGHT;
		this.text = text;
		this.height = 0;
		this.state = state;
		this.current = current;
	}

	// Dispatches the action to the own handler, or to the shared one if none is set
	public final void tick()
	{
		// Height 0 or below means no action, so trackers built with the (text, state, current)
		// constructor never dispatch.
		if(height > 0)
			if(borderColor != null)
				borderColor.onAction(height, cellSize2);
			else
				Controller.update().onAction(height, cellSize2);
	}

	public final void render(ScaledGraphics graphics)
	{
		if(image != null)
		{
			// Each coordinate gets half the image size added, e.g. a 40-pixel-wide image at state
			// 10 is drawn at x 30.
			graphics.drawImage(image,  state + ScaledGraphics.getImageWidth(image) / 2 , current + ScaledGraphics.getImageHeight(image) / 2, 3);
		} else
		{
			if(!"".equals(text))
			{
				if(!active)
				{
					graphics.drawImage(Controller.buttonImage, state, current, 0);
				}
				else
				{
					graphics.drawImage(Controller.buttonImageActive, state, current, 0);
				}
			}
			Fonts.FRAME.drawString(graphics, text, state + 36, current + 6, 2);
		}
	}

	public final boolean update()
	{
		// The pressed look lasts one call and must be re-earned by a press inside the area.
		active = false;

		// hit area is the button grown by 3 pixels on each side
		if(GameCanvas.isPointerIn(state - 3, current - 3, baseSize + 6, padding + 6))
		{
			if(Pointer.down) active = true;
			if(Pointer.released && GameCanvas.pointerEnabled) return true;
		}

		return false;
	}

	public final void reset()
	{
		// Only acts when x is 0 or more and y is positive, so a tracker left at y 0 never fires.
		if(state >= 0)
		{  
			if(current > 0)
			{
				if(update())
				{
					tick();
					// Clearing the shared release flag stops later checks that read it from seeing
					// this press.
					Pointer.released = false;
					active = false;
				}
			}
		}
	}

	public Tracker()
	{
	}
}
