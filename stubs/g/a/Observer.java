// Stand-in for RxJava 2's Observer under its half-minified name: onSubscribe takes the
// half-minified Disposable, and the real onSubscribe hands on to it.
package g.a;

public interface Observer<T> extends io.reactivex.Observer<T> {

    void onSubscribe(g.a.q.Disposable d);

    @Override
    default void onSubscribe(io.reactivex.disposables.Disposable d) {
        onSubscribe(g.a.q.Disposable.of(d));
    }
}
