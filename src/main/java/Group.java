/**
 * Holds a byte array of frames and two short arrays, xs and ys.
 */
public final class Group {
  public byte[] frames;
  public short[] xs;
  public short[] ys;
}
