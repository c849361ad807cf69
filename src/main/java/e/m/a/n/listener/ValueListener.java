package e.m.a.n.listener;

/**
 * Callback that receives a string id together with the position it belongs to.
 */
public interface ValueListener {
    void accept(String id, int position);
}
