/**
 * A screen's three callbacks: an action with its data, a message with its context, and a tick.
 */
public interface Screen {

    void onAction(int id, Object data);

    void onMessage(String text, String context);

    void onTick();
}
