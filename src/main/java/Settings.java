/**
 * Plain mutable holder whose label starts non-null and tracker starts null.
 */
public final class Settings {
  public int count;
  public int limit;
  public int offset;
  public String label = "";
  public Tracker tracker;
}
