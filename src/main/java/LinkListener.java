public interface LinkListener {
    void onData(String receiver, String data);

    void onClosed();

    void onNotify(int type, Object data);
}
