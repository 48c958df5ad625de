/*
 * Abstract drawing contract over an LCDUI Graphics context, which subclasses implement for
 * painting, clearing, sizing, coloring, positioning and drawing or filling points.
 */
import javax.microedition.lcdui.Graphics;

public abstract class Painter {
    protected abstract void paint(Graphics g);

    protected abstract void clear();

    protected abstract void setSize(int width);

    protected abstract void setColor(int color);

    /**
     * The order of the arguments is offsetY first, then offsetX, the reverse of the x, y order in
     * drawPoint and fillPoint.
     */
    protected abstract void setPosition(int offsetY, int offsetX);

    protected abstract void drawPoint(int x, int y);

    protected abstract void fillPoint(int x, int y);
}
