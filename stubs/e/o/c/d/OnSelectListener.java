// Stand-in for XPopup's OnSelectListener (library not served).
package e.o.c.d;

public interface OnSelectListener {
    void onSelect(int position, String text);
}
