public final class TimedOverlay {
  public Surface surface;
  public long lastTime;
  public boolean init = false;
  public int id;
  public int value;
  public short kind;
  public int duration;
  public int count;
  public int defaultHeight;
  public int x;
  public int y;
  public Pixel[] pixels;

  public final void draw(int x0, int y0, ScaledGraphics graphics) {
    Renderer.drawSprite(graphics, surface.image, x0, y0, 0, DrawState.mode);

    // While the timer runs, cover the sprite with a shade that shrinks from the top.
    long elapsed;
    if ((elapsed = (System.currentTimeMillis() - lastTime)) < duration) {
      graphics.setColor(0x333333);
      if (init) {
        // When init is set, the shade turns lighter on 3 of every 6 frames.
        if (((Screen.frame % 6) > 2)) graphics.setColor(0x444444);
      }

      // The 18-pixel square loses rows from the top as time passes: 500 ms elapsed of 1000 gives
      // offset 9, leaving 9 rows.
      int offset = (int) ((elapsed * 18) / duration);
      graphics.fillRect(x0 - 9, y0 - 9 + offset, 18, 18 - offset);
    } else {
      init = false;
    }
  }

  public final boolean isExpired() {
    if ((System.currentTimeMillis() - lastTime) < duration) return true;
    return false;
  }

  public final int getChannel() {
    if (Config.hasChannel) return Config.channel;
    return id;
  }

  public final int getValue() {
    if (Config.hasCount) return Config.count;
    return value;
  }

  public final int getHeight() {
    if (Config.hasHeight) return Config.height;
    return defaultHeight;
  }
}
