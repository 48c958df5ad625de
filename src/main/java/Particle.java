/**
 * Holds a position together with variant, frame count, drift and frame values.
 */
public final class Particle {
  public int x;
  public int y;
  /**
   * The constructor sets none of variant, frameCount or frame, so they start at Java's default of 0.
   */
  public int variant;
  public int frameCount;
  public int drift = 0;
  public int frame;

  /**
   * Starts at the given position.
   *
   * @param x Initial x-position.
   * @param y Initial y-position.
   */
  public Particle(int x, int y) {
    this.x = x;
    this.y = y;
  }
}
