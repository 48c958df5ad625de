/**
 * Callbacks for a link: data for a recipient, closing, and typed notices.
 */
public interface LinkListener {
    void onData(String recipient, String data);

    void onClosed();

    void onNotify(int type, Object data);
}
