/*
 * Shows queued text messages one at a time in a one-line ticker bar: each one slides in from the
 * right edge, holds, scrolls off to the left, then pauses before the next. addMessage queues a
 * message, drops it, or merges it into one already held. update runs the state machine over the
 * shared static fields. render draws the current message at scrollX inside a bar of the current
 * height. Messages move only while update is called each tick, and render draws nothing while no
 * message is current.
 */
import java.util.Vector;

public final class StatusBar {
  private static Vector pending = new Vector();

  private static PathNode current = null;
  private static int state = 5;
  private static int timer;
  private static int scrollX;
  private static int textWidth;
  private static int boxX = 2;

  public static int height = 15;

  public static void render(ScaledGraphics g)
  {
    int width = GameCanvas.screenWidth;
    if (current != null) {
      g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
      if (GameCanvas.framedLayout) PanelRenderer.drawBox(-6, -4, width + 10, height + 8, g);
      else { g.setColor(0); g.fillRect(0, 0, width, height);
      }
      g.setClip(0, 0, width, height + 5);
      current.style.drawString(g, current.text, scrollX, 5, 0);
    }
  }

  // States: 0 slide in, 2 hold, 3 scroll out, 4 pause, 5 take the next pending message
  public static void update()
  {
    if (!GameCanvas.framedLayout) height = 20;
    // Eases toward boxX by a third of the remaining distance per tick, with integer division.
    // Example: 128 + (2-128)/3 = 86. Snaps to hold once within 3.
    if (state == 0) { scrollX += (boxX - scrollX) / 3;
      if (scrollX - boxX < 3) {
        scrollX = boxX + 2;
        state = 2; timer = 0;
        return;
      }
    }
    else if (state == 2) { timer += 1;
      // timer is raised before this test, so a hold lasts duration + 1 ticks.
      if (timer > current.duration) {
        state = 3; timer = 0;
        return;
      }
    }
    else if (state == 3) {
      // scrollX+textWidth is the text's right end. It moves 6 per tick until that end is within the
      // last 160 px, then 2.
      if (scrollX + textWidth < boxX + GameCanvas.screenWidth - 160) scrollX -= 6; else
        scrollX -= 2;
      // The text has left the bar once its right end passes boxX.
      if (scrollX + textWidth < boxX) {
        state = 4; timer = 0;
        return; }  } else if (state == 4) { timer += 1;
      // The pause lasts 11 ticks, since timer must exceed 10.
      if (timer > 10) {
        state = 5; timer = 0;
        return; } 
    } else {
      if (state == 5) {
        if (pending.size() > 0) {
          PathNode next = (PathNode)pending.firstElement();
          pending.removeElementAt(0);
          // A message equal to the one just shown is dropped; state stays 5, so the next tick
          // takes the following one.
          if ((current != null) && (next.text.equals(current.text))) { return;
          }
          current = next;
          textWidth = next.style.stringWidth(current.text);
          timer = 0; state = 0;
          // Starting at the right screen edge gives state 0 the full width to slide across.
          scrollX = GameCanvas.screenWidth;
          return;
        }

        // With nothing pending the bar empties; in the unframed layout height stays 0 until update
        // sets it back to 20 on the next tick.
        current = null;
        if (!GameCanvas.framedLayout) height = 0;
      }
    }
  }

  // Messages sharing their first 8 characters with the current or last pending one are merged into it
  public static void addMessage(String message, int duration, Style style)
  {
    boolean found = false;
    int k = 0;
    // An exact repeat of the current or the last pending text is ignored.
    if ((current != null) && (current.text != null) && (message.equals(current.text))) found = true; else
      if ((pending.size() > 0) && (message.equals(((PathNode)pending.lastElement()).text))) found = true; else
        if (message.length() >= 8)
        {
          // Merging into the current message is allowed only before it starts scrolling out (state
          // < 3).
          if ((current != null) && (current.text != null) && (state < 3) && (current.text.length() >= 8) && (message.substring(0, 8).equals(current.text.substring(0, 8)))) {
            found = true;
            k = 7;
            while ((k < message.length()) && (k < current.text.length()) && (message.charAt(k) == current.text.charAt(k))) k++;
            // Example: current "You got 3 arrows" and message "You got 2 bolts" match up to k = 8,
            // where '3' and '2' differ, giving "You got 3 arrows, 2 bolts".
            String suffix = message.substring(k, message.length());
            current.text = (current.text + ", " + suffix);
            // The new width lets state 3 scroll the longer text fully out.
            textWidth = current.style.stringWidth(current.text);
            // A slide-in goes on; the hold starts when it ends.
            timer = 0;
          } else if ((pending.size() > 0) && (((PathNode)pending.lastElement()).text.length() >= 8) && (message.substring(0, 8).equals(((PathNode)pending.lastElement()).text.substring(0, 8))))
          {
            found = true;
            k = 7;
            String s = ((PathNode)pending.lastElement()).text;
            while ((k < message.length()) && (k < s.length()) && (message.charAt(k) == s.charAt(k))) k++;
            String suffix = message.substring(k, message.length());
            ((PathNode)pending.lastElement()).text = s + ", " + suffix;
          }
        }
    if (!found) {
      if (GameCanvas.screenWidth == 128) boxX = 1;
      // At most 11 messages wait: with 11 queued, the oldest is dropped before the new one is
      // added.
      if (pending.size() > 10) pending.removeElementAt(0);
      pending.addElement(new PathNode(message, style, duration));
    }
  }
}
