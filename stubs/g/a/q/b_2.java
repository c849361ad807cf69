// Stand-in for RxJava 2's Disposable under its minified name.
package g.a.q;

public interface b_2 extends io.reactivex.disposables.Disposable {
}
