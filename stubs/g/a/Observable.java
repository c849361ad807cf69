// Stand-in for RxJava 2's Observable under its half-minified name (same members as h_2).
package g.a;

public class Observable<T> extends h_2<T> {

    private Observable() {
        super(null);
    }
}
