/**
 * Holds a position together with size, depth and index values.
 */
public final class Tracker {
  public int x;
  public int y;
  /**
   * Neither constructor sets width, height or index, so they start at Java's default of 0.
   */
  public int width;
  public int height;
  public int depth = 0;
  public int index;

  /** Starts at the origin. */
  public Tracker() {
    this.x = 0;
    this.y = 0;
  }

  /**
   * Starts at the given position.
   *
   * @param x Initial x-position.
   * @param y Initial y-position.
   */
  public Tracker(int x, int y) {
    this.x = x;
    this.y = y;
  }
}
