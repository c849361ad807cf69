// Stand-in for XPopup's OnCancelListener (library not served).
package e.o.c.d;

public interface OnCancelListener {
    void onCancel();
}
