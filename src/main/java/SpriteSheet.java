/*
 * Cuts an image into stacked frames, each frameWidth wide from the left edge and frameHeight tall,
 * and draws one by row index; the constructor stores every row's top y, which drawFrame reads.
 */
import javax.microedition.lcdui.Image;

public final class SpriteSheet {
	private Image image;
	private int frameWidth;
	private int frameHeight;
	private int rowCount;
	private int height;
	private int[] rowOffsets;

	public SpriteSheet(Image image, int frameWidth, int frameHeight) {
		this.image = image;
		this.frameWidth = frameWidth;
		this.frameHeight = frameHeight;
		this.height = ScaledGraphics.getImageHeight(image);
		// Only whole rows count: height 100 and frame height 16 give 6 rows, leaving 4 pixels unused;
		// frame height 0 throws.
		this.rowCount = this.height / frameHeight;
		this.rowOffsets = new int[this.rowCount];

		for (int i = 0; i < this.rowCount; ++i) {
			this.rowOffsets[i] = i * frameHeight;
		}

	}

	public final void drawFrame(int row, int x, int y, int transform, int anchor, ScaledGraphics g) {
		// Rows outside 0..rowCount-1 draw nothing; row 2 at frame height 16 reads from y 32.
		if (row >= 0 && row < this.rowCount) {
			g.drawRegion(this.image, 0, this.rowOffsets[row], this.frameWidth, this.frameHeight, transform, x, y, anchor);
		}

	}
}
