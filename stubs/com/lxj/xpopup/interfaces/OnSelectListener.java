// Stand-in for XPopup's OnSelectListener (library not served).
package com.lxj.xpopup.interfaces;

public interface OnSelectListener {
    void onSelect(int position, String text);
}
