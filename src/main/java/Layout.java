public final class Layout extends init implements LayoutSource
{
  /**
   * Set only by getInstance on its first call; every later call returns this same object.
   */
  private static Layout instance;
  private static Palette palette;

  private static int gridWidth;
  private static int gridHeight;
  private static int cellCount;

  private static int cellOffsets[][] = { { 11, 26, 27, 28 }, { 2, 23, 24, 25 } };

  private static int baseSize[] = { 9, 0 };
  private static int cellSize2[] = { 10, 1 };

  private Cell cells;
  private Cell slots;

  private int groupCode = 0;

  /**
   * Return the shared instance of Layout, creating it on first use.
   * @return the instance of Layout.
   */
  public static Layout getInstance()
  {
    if ( instance == null ) {
      instance = new Layout();
    }
    return instance;
  }
}
