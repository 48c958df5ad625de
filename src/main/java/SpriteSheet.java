import javax.microedition.lcdui.Image;

public final class SpriteSheet {
	private Image image;
	private int offset;
	private int scale;
	private int scale2;
	private int height;
	private int[] rowOffsets;

	public SpriteSheet(Image image, int offset, int scale) {
		this.image = image;
		this.offset = offset;
		this.scale = scale;
		this.height = ScaledGraphics.getImageHeight(image);
		// Only whole rows count: height 100 and scale 16 give 6 rows, leaving 4 pixels unused;
		// scale 0 throws.
		this.scale2 = this.height / scale;
		this.rowOffsets = new int[this.scale2];

		for (int i = 0; i < this.scale2; ++i) {
			this.rowOffsets[i] = i * scale;
		}

	}

	public final void drawFrame(int dwidth, int dx, int dy, int dheight, int op, ScaledGraphics g) {
		// Row indexes out of range draw nothing.
		if (dwidth >= 0 && dwidth < this.scale2) {
			g.drawRegion(this.image, 0, this.rowOffsets[dwidth], this.offset, this.scale, dheight, dx, dy, op);
		}

	}
}
