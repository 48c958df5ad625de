/**
 * Holder of three arrays that stay null until assigned.
 */
public final class Points {
  public byte[] flags;
  public short[] xs;
  public short[] ys;
}
