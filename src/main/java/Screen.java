public interface Screen {

    void onAction(int id, Object data);

    void onMessage(String a, String b);

    void onTick();
}
