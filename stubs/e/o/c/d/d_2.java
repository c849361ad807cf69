// Stand-in for XPopup's enums.PopupPosition under its minified name (library not served).
package e.o.c.d;

public enum d_2 {
    Bottom, Right
}
