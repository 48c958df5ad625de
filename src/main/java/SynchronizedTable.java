/**
 * Extends Hashtable so put, clear, remove and get become final and synchronized, each delegating
 * directly to the inherited implementation.
 */
public final class SynchronizedTable extends java.util.Hashtable {
  public final synchronized Object put(Object key, Object value) {
    return super.put(key, value);
  }

  public final synchronized void clear() {
    super.clear();
  }

  public final synchronized Object remove(Object key) {
    return super.remove(key);
  }

  public final synchronized Object get(Object key) {
    return super.get(key);
  }
}
