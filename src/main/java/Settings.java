/**
 * Shared holder of mutable public settings fields; getInstance creates the single instance on its
 * first call and returns it afterwards, and label starts empty.
 */
public final class Settings {
  private static Settings instance;
  public int count;
  public int limit;
  public int offset;
  public String label = "";
  public Tracker tracker;
  public int width;
  public int depth;
  public int controlMode;

  public static Settings getInstance() {
    if (instance == null) instance = new Settings();
    return instance;
  }
}
