/*
 * Mutable pair of an image and a long value, with no behavior.
 */
import javax.microedition.lcdui.Image;

public final class TimedOverlay {
  public Image image;
  public long value;
}
