// Stand-in for XPopup's XPopup class under its half-minified name (library not served).
package e.o.c;

public class XPopup {

    public static class Builder extends a_2.a_3 {
        public Builder(android.content.Context context) {
            super(context);
        }
    }
}
