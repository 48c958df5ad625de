public final class Tag
{

  public boolean  active;
  public short surface;
  public short width;
  public String tag;

  public Tag(String tag, short surface, short size)
  {
    // Each new tag starts inactive whatever its text, surface or size.
    this.active = false;
    this.surface = surface;
    this.width = size;
    this.tag = tag;
  }

}
