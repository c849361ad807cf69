// Stand-in for XPopup's enums.PopupPosition (library not served).
package com.lxj.xpopup.enums;

public enum PopupPosition {
    Bottom, Right
}
