// Stand-in for XPopup's OnConfirmListener (library not served).
package e.o.c.d;

public interface OnConfirmListener {
    void onConfirm();
}
