public final class Task
{
  // The step reached.
  public int index;

  public String[] steps;
  public short   count;
  public String[] nameLines;

  public String[] infoLines;

  public short[]  counts;
  public int   id;
  public Task(byte id, String name, String info, String[] steps, short[] counts, short count)
  {
    // The byte widens with its sign, so a negative id stays negative.
    this.id = id;
    this.nameLines = Fonts.main.splitLines(name, 155);
    this.infoLines = Fonts.main.splitLines(info, 155);
    // These arrays are shared with the caller, not copied.
    this.steps = steps;
    this.counts = counts;
    this.count = count;
  }

}
