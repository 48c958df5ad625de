import java.util.Vector;

public final class StatusBar {
  private static Vector pending = new Vector();

  private static PathNode current = null;
  private static int state = 5;
  private static int timer;
  private static int baseSize;
  private static int step;
  private static int cellSize2 = 2;

  public static int height = 15;

  public static void render(ScaledGraphics g)
  {
    int offset = GameCanvas.screenWidth;
    if (current != null) {
      g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
      if (GameCanvas.framedLayout) PanelRenderer.drawBox(-6, -4, offset + 10, height + 8, g);
      else { g.setColor(0); g.fillRect(0, 0, offset, height);
      }
      g.setClip(0, 0, offset, height + 5);
      current.renderer.drawString(g, current.path, baseSize, 5, 0);
    }
  }

  // States: 0 slide in, 2 hold, 3 scroll out, 4 pause, 5 take the next pending message
  public static void update()
  {
    if (!GameCanvas.framedLayout) height = 20;
    // Eases toward cellSize2 by a third of the remaining distance per tick, with integer division.
    // Example: 128 + (2-128)/3 = 86. Snaps to hold once within 3.
    if (state == 0) { baseSize += (cellSize2 - baseSize) / 3;
      if (baseSize - cellSize2 < 3) {
        baseSize = cellSize2 + 2;
        state = 2; timer = 0;
        return;
      }
    }
    else if (state == 2) { timer += 1;
      if (timer > current.limit) {
        state = 3; timer = 0;
        return;
      }
    }
    else if (state == 3) {
      // baseSize+step is the text's right end. It moves 6 per tick until that end is within the
      // last 160 px, then 2.
      if (baseSize + step < cellSize2 + GameCanvas.screenWidth - 160) baseSize -= 6; else
        baseSize -= 2;
      if (baseSize + step < cellSize2) {
        state = 4; timer = 0;
        return; }  } else if (state == 4) { timer += 1;
      if (timer > 10) {
        state = 5; timer = 0;
        return; } 
    } else {
      if (state == 5) {
        if (pending.size() > 0) {
          PathNode scan = (PathNode)pending.firstElement();
          pending.removeElementAt(0);
          // An exact repeat of the current message is dropped, and state stays 5.
          if ((current != null) && (scan.path.equals(current.path))) { return;
          }
          current = scan;
          step = scan.renderer.stringWidth(current.path);
          timer = 0; state = 0;
          baseSize = GameCanvas.screenWidth;
          return;
        }

        current = null;
        if (!GameCanvas.framedLayout) height = 0;
      }
    }
  }

  // Messages sharing their first 8 characters with the current or last pending one are merged into it
  public static void track(String newstr, int maxWidth, Style r2)
  {
    String str = newstr;
    boolean found = false;
    int k = 0;
    if ((current != null) && (current.path != null) && (newstr.equals(current.path))) found = true; else
      if ((pending.size() > 0) && (newstr.equals(((PathNode)pending.lastElement()).path))) found = true; else
        if (newstr.length() >= 8)
        {
          // Merging into current happens only while sliding or holding, and it restarts the hold.
          if ((current != null) && (current.path != null) && (state < 3) && (current.path.length() >= 8) && (newstr.substring(0, 8).equals(current.path.substring(0, 8)))) {
            found = true;
            // Example: "Saved file A" then "Saved file B" stops k at 11, giving "Saved file A, B".
            k = 7;
            while ((k < str.length()) && (k < current.path.length()) && (str.charAt(k) == current.path.charAt(k))) k++;
            String suffix2 = str.substring(k, str.length());
            current.path = (current.path + ", " + suffix2);
            step = current.renderer.stringWidth(current.path);
            // A slide-in goes on; the hold starts when it ends.
            timer = 0;
          } else if ((pending.size() > 0) && (((PathNode)pending.lastElement()).path.length() >= 8) && (newstr.substring(0, 8).equals(((PathNode)pending.lastElement()).path.substring(0, 8))))
          {
            found = true;
            k = 7;
            String s = ((PathNode)pending.lastElement()).path;
            while ((k < str.length()) && (k < s.length()) && (str.charAt(k) == s.charAt(k))) k++;
            String suffix = str.substring(k, str.length());
            ((PathNode)pending.lastElement()).path = s + ", " + suffix;
          }
        }
    if (!found) {
      if (GameCanvas.screenWidth == 128) cellSize2 = 1;
      // Drops the oldest message first, so the queue holds at most 11.
      if (pending.size() > 10) pending.removeElementAt(0);
      pending.addElement(new PathNode(newstr, r2, maxWidth));
    }
  }
}
