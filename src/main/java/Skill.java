public final class Skill {
  public SkillTemplate template;
  public int rangeX;
  public int rangeY;
  public int maxTargets;
  public EffectSheet icon;
  public long lastTimeUse;
  public boolean justUsed = false;
  public int id;
  public int value;
  public short kind;
  public int coolDown;
  public int count;
  public int defaultHeight;
  public int x;
  public int y;

  /** The player's skill icons in a row at the top right, each with its cooldown shade. */
  public static void drawIcons(ScaledGraphics graphics) {
    for (int i = 0; i < Char.myChar().skills.size(); i++) {
      ((Skill) Char.myChar().skills.elementAt(i)).draw(GameCanvas.screenWidth - 14 - 22 * i, 30, graphics);
    }
  }

  public final void draw(int x0, int y0, ScaledGraphics graphics) {
    Renderer.drawSprite(graphics, icon.image, x0, y0, 0, 3);

    // While the timer runs, cover the sprite with a shade that shrinks from the top.
    long elapsed;
    if ((elapsed = (System.currentTimeMillis() - lastTimeUse)) < coolDown) {
      graphics.setColor(0x333333);
      if (justUsed) {
        // When justUsed is set, the shade turns lighter on 3 of every 6 frames.
        if (((Clock.ticks % 6) > 2)) graphics.setColor(0x444444);
      }

      // The 18-pixel square loses rows from the top as time passes: 500 ms elapsed of 1000 gives
      // offset 9, leaving 9 rows.
      int offset = (int) ((elapsed * 18) / coolDown);
      graphics.fillRect(x0 - 9, y0 - 9 + offset, 18, 18 - offset);
    } else {
      justUsed = false;
    }
  }

  public final boolean isCoolingDown() {
    if ((System.currentTimeMillis() - lastTimeUse) < coolDown) return true;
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
