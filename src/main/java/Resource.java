/*
 * Plain data holder with public mutable fields for a resource's grid, frames, groups, images,
 * timing and type bytes; mode starts at 0.
 */
import javax.microedition.lcdui.Image;

public final class Resource {
  public byte mode = 0;
  public byte[][] grid;
  public Frame[] frames;
  public Group[] cells;
  public Image[] images;
  public byte[] groupCode;
  public short delay;
  public int baseSize;
  public byte kindA;
  public byte kindC;
  public byte kindB;
  public String name;
}
