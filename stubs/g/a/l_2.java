// Stand-in for RxJava 2's Observer under its minified name: onSubscribe takes the minified
// Disposable, and the real onSubscribe hands on to it.
package g.a;

import g.a.q.b_2;

public interface l_2<T> extends io.reactivex.Observer<T> {

    void onSubscribe(b_2 d);

    @Override
    default void onSubscribe(io.reactivex.disposables.Disposable d) {
        onSubscribe(g.a.q.Disposable.of(d));
    }
}
