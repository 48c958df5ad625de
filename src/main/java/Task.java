public final class Task
{
  // The step reached.
  public int index;

  public String[] names;
  public short   baseSize;
  public String[] current;

  public String[] state;

  public short[]  values;
  public int   height;
  public Task(byte surface, String name, String recentTag, String[] recentValues, short[] historyValues, short historySize)
  {
    // The byte widens with its sign, so a negative surface gives a negative height.
    this.height = surface;
    this.current = Fonts.main.splitLines(name, 155);
    this.state = Fonts.main.splitLines(recentTag, 155);
    // These arrays are shared with the caller, not copied.
    this.names = recentValues;
    this.values = historyValues;
    this.baseSize = historySize;
  }

}
