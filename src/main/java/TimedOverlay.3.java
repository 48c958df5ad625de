public final class TimedOverlay
{

  public boolean  active;
  public short surface;
  public short width;
  public String tag;

  public TimedOverlay(String tag, short surface, short size)
  {
    // Each new overlay starts inactive whatever its tag, surface or size.
    this.active = false;
    this.surface = surface;
    this.width = size;
    this.tag = tag;
  }

}
