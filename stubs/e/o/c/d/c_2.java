// Stand-in for XPopup's enums.PopupAnimation under its minified name (library not served).
package e.o.c.d;

public enum c_2 {
    TranslateFromBottom
}
