// Stand-in for RxJava 2's Disposable under its half-minified name (a b_2 too).
package g.a.q;

public interface Disposable extends b_2 {

    /** Wraps a real Disposable. */
    static Disposable of(io.reactivex.disposables.Disposable d) {
        return new Disposable() {
            @Override
            public void dispose() {
                d.dispose();
            }

            @Override
            public boolean isDisposed() {
                return d.isDisposed();
            }
        };
    }
}
