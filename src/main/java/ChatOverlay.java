/*
 * A one-line message ticker. addMessage and addStyledMessage queue labels, first trying to fold a
 * new message into the shown or last queued one. update must run once per frame: it slides the
 * current label in from the right, holds it for its duration, scrolls it out to the left, pauses,
 * then takes the next queued label. paint draws the current label clipped to a strip near the
 * bottom of the screen, and skips it while a dialog is open. All state is static and shared by
 * these methods.
 */
import java.util.Vector;

public final class ChatOverlay
{
    private static Vector messages = new Vector();
    private static Label current;
    /**
     * Starting in state 5 makes the first update pull from the queue.
     */
    private static int state = 5;
    private static int timer;
    private static int scrollX;
    private static int textWidth;
    /**
     * Resting x of the text; framed layout moves it inside the framed box on each paint.
     */
    private static int boxX = 2;
    private static int boxHeight = 20;

    public static void paint(ScaledGraphics graphics)
    {
        int x = boxX;
        int y = GameCanvas.screenHeight - 23;
        int w = GameCanvas.screenWidth;
        if(GameState.framedLayout)
        {
            if(GameCanvas.screenWidth >= 450)
            {
                x = 130;
                w = GameCanvas.screenWidth - 260;
            } else
            {
                x = 80;
                w = GameCanvas.screenWidth - 160 - 10;
            }
            y = GameCanvas.screenHeight - 60;
            boxX = x + 2;
        }
        if(current != null && GameCanvas.activeDialog == null)
        {
            graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
            if(GameState.framedLayout)
            {
                PanelRenderer.drawBox(x, y - 4, w + 10, boxHeight + 8, graphics);
            } else
            {
                graphics.setColor(0);
                graphics.fillRect(x - 2, y, w + 2, boxHeight);
            }
            graphics.setClip(x, y, w, boxHeight);
            // scrollX is the text's x position, moved only by update, so the clip hides whatever
            // lies outside the box.
            current.style.drawString(graphics, current.text, scrollX, y + 3, 0);
        }
    }

    // States: 0 slide in, 2 hold, 3 scroll out, 4 pause, 5 take the next queued message
    public static void update()
    {
        if(state == 0)
        {
            // Moves a third of the remaining gap each frame. With boxX 2 and scrollX 240, the
            // first step gives 161. Integer division stalls once the gap is under 3, which is why
            // that gap ends the slide and snaps to boxX + 2.
            if((scrollX += (boxX - scrollX) / 3) - boxX < 3)
            {
                scrollX = boxX + 2;
                state = 2;
                timer = 0;
                return;
            }
        } else
        {
            if(state == 2)
            {
                if(++timer > current.duration)
                {
                    state = 3;
                    timer = 0;
                    return;
                }
            } else
            if(state == 3)
            {
                // Moves 2 px while the text's right end is past the screen's right side less 20,
                // then 6 px once all of it is in view.
                if(scrollX + textWidth < (boxX + GameCanvas.screenWidth) - 20)
                    scrollX -= 6;
                else
                    scrollX -= 2;
                // The pause starts only after the text's right end has passed boxX.
                if(scrollX + textWidth < boxX)
                {
                    state = 4;
                    timer = 0;
                    return;
                }
            } else
            if(state == 4)
            {
                // Pauses for 11 frames before taking the next label.
                if(++timer > 10)
                {
                    state = 5;
                    timer = 0;
                    return;
                }
            } else
            if(state == 5)
            {
                if(messages.size() > 0)
                {
                    Label next = (Label)messages.firstElement();
                    messages.removeElementAt(0);
                    // A queued copy of the shown text is dropped and the state stays 5, so the
                    // next update looks at the following label.
                    if(current != null && next.text.equals(current.text))
                        return;
                    current = next;
                    textWidth = next.style.stringWidth(current.text);
                    timer = 0;
                    state = 0;
                    // Starts the slide-in from the right screen edge.
                    scrollX = GameCanvas.screenWidth;
                    return;
                }
                // With nothing queued, clearing current stops paint from drawing the box.
                current = null;
                return;
            }
        }
    }

    public static void addMessage(String message)
    {
        if(!tryMerge(message))
        {
            if(GameCanvas.screenWidth == 128)
                boxX = 1;
            // Drops the oldest label once more than 10 are queued, so at most 11 are held.
            if(messages.size() > 10)
                messages.removeElementAt(0);
            messages.addElement(new Label(message));
        }
    }

    // Drops repeated messages and merges ones that share their first eight characters
    private static boolean tryMerge(String message)
    {
        if(current != null && current.text != null && message.equals(current.text))
            return true;
        if(messages.size() > 0 && message.equals(((Label)messages.lastElement()).text))
            return true;
        if(message.length() < 8)
            return false;
        // Merges into the shown label only during the slide-in or hold, not once it scrolls out.
        if(current != null && current.text != null && state < 3 && current.text.length() >= 8 && message.substring(0, 8).equals(current.text.substring(0, 8)))
        {
            int i;
            // Scans on from index 7 while characters match and are not digits. For example,
            // "Picked up 3 coins" followed by "Picked up 5 coins" stops at the '5', giving "Picked
            // up 3 coins, 5 coins".
            for(i = 7; i < message.length() && i < current.text.length() && (message.charAt(i) < '0' || message.charAt(i) > '9') && message.charAt(i) == current.text.charAt(i); i++);
            String suffix = message.substring(i, message.length());
            current.text = (new StringBuffer()).append(current.text).append(", ").append(suffix).toString();
            textWidth = current.style.stringWidth(current.text);
            // Restarts the hold so the appended text gets the full duration.
            // A slide-in goes on; the hold starts when it ends.
            timer = 0;
            return true;
        }
        String last;
        // Same merge against the last queued label. No width is measured here because update
        // measures it when the label is shown.
        if(messages.size() > 0 && (last = ((Label)messages.lastElement()).text).length() >= 8 && message.substring(0, 8).equals(last.substring(0, 8)))
        {
            int i;
            for(i = 7; i < message.length() && i < last.length() && (message.charAt(i) < '0' || message.charAt(i) > '9') && message.charAt(i) == last.charAt(i); i++);
            String suffix = message.substring(i, message.length());
            ((Label)messages.lastElement()).text = (new StringBuffer(String.valueOf(last))).append(", ").append(suffix).toString();
            return true;
        } else
        {
            return false;
        }
    }

    public static void addStyledMessage(String message, int duration, Style style)
    {
        if(!tryMerge(message))
        {
            if(GameCanvas.screenWidth == 128)
                boxX = 1;
            if(messages.size() > 10)
                messages.removeElementAt(0);
            messages.addElement(new Label(message, style, duration));
        }
    }

    public static boolean isEmpty()
    {
        // True only when idle with an empty queue; the update that reaches this state with nothing
        // queued has already cleared current.
        if(state == 5 && messages.size() == 0)
            return true;
        else
            return false;
    }
}
