// Stand-in for XPopup's enums.PopupAnimation (library not served).
package com.lxj.xpopup.enums;

public enum PopupAnimation {
    TranslateFromBottom
}
