/**
 * One action with no arguments and no result, run through call().
 */
public interface Callback {
    void call();
}
