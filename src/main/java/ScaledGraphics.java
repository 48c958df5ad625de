/*
 * Wraps a MIDP Graphics so callers draw in logical coordinates, which are multiplied by the shared
 * static SCALE before reaching the device. Drawing, clip and translate calls scale every position
 * and size, while the translation and image-size getters divide by SCALE to return logical units.
 * The wrapped Graphics must be set, through the constructor or the public field, before any
 * drawing call. setColor passes through unchanged.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ScaledGraphics
{

	/**
	 * Public, so a wrapper built with the no-argument constructor can be given its target later.
	 */
	public Graphics g;


	public ScaledGraphics( Graphics g )
	{
		this.g = g;
	}


	public ScaledGraphics()
	{
	}


	public final void drawImage( Image img, int x, int y, int anchor )
	{
		x *= SCALE;
		y *= SCALE;

		g.drawImage( img, x, y, anchor );
	}


	public final void drawLine( int x1, int y1, int x2, int y2 )
	{
		x1 *= SCALE;
		y1 *= SCALE;
		x2 *= SCALE;
		y2 *= SCALE;

		g.drawLine( x1, y1, x2, y2 );
	}


	public final void drawRect( int x, int y, int w, int h )
	{
		x *= SCALE;
		y *= SCALE;
		w *= SCALE;
		h *= SCALE;

		g.drawRect( x, y, w, h );
	}


	/**
	 * The source rectangle is scaled too, so images are read as already stored at SCALE times
	 * logical size; with SCALE 2, xSrc 5 reads from pixel 10.
	 */
	public final void drawRegion( Image img, int xSrc, int ySrc, int wSrc, int hSrc, int trans, int xDest, int yDest, int anchor )
	{
		xDest *= SCALE;
		yDest *= SCALE;
		xSrc *= SCALE;
		ySrc *= SCALE;
		wSrc *= SCALE;
		hSrc *= SCALE;

		g.drawRegion( img, xSrc, ySrc, wSrc, hSrc, trans, xDest, yDest, anchor );
	}


	public final void drawRoundRect( int x, int y, int w, int h, int arcWidth, int arcHeight )
	{
		x *= SCALE;
		y *= SCALE;
		w *= SCALE;
		h *= SCALE;
		arcWidth *= SCALE;
		arcHeight *= SCALE;

		g.drawRoundRect( x, y, w, h, arcWidth, arcHeight );
	}


	public final void fillRect( int x, int y, int w, int h )
	{
		x *= SCALE;
		y *= SCALE;
		w *= SCALE;
		h *= SCALE;

		g.fillRect( x, y, w, h );
	}


	public final void fillRoundRect( int x, int y, int w, int h, int arcWidth, int arcHeight )
	{
		x *= SCALE;
		y *= SCALE;
		w *= SCALE;
		h *= SCALE;
		arcWidth *= SCALE;
		arcHeight *= SCALE;

		g.fillRoundRect( x, y, w, h, arcWidth, arcHeight );
	}


	/**
	 * Always draws a full ellipse outline: start angle 0, sweep 360.
	 */
	public final void drawArc( int x, int y, int w, int h )
	{
		x *= SCALE;
		y *= SCALE;
		w *= SCALE;
		h *= SCALE;

		g.drawArc( x, y, w, h, 0, 360 );
	}


	public final int getOffsetX()
	{
		// Integer division truncates, so a translation of 5 device pixels at SCALE 2 reports 2.
		return g.getTranslateX() / SCALE;
	}


	public final int getOffsetY()
	{
		return g.getTranslateY() / SCALE;
	}


	public final void setClip( int x, int y, int w, int h )
	{
		x *= SCALE;
		y *= SCALE;
		w *= SCALE;
		h *= SCALE;

		g.setClip( x, y, w, h );
	}


	public final void setColor( int c )
	{
		g.setColor( c );
	}


	public final void translate( int x, int y )
	{
		x *= SCALE;
		y *= SCALE;

		g.translate( x, y );
	}


	// Factor between logical coordinates and device pixels.
	public static int SCALE = 1;


	public static int getImageWidth( Image img )
	{
		// Truncates like the offsets: a 7-pixel-wide image at SCALE 2 reports 3.
		return img.getWidth() / SCALE;
	}


	public static int getImageHeight( Image img )
	{
		return img.getHeight() / SCALE;
	}

}
