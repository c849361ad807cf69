package e.m.a.n.listener;

/**
 * Callback that receives a string value together with the position it belongs to.
 */
public interface ValueListener {
    void accept(String value, int position);
}
