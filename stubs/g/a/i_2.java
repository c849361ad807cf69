// Stand-in for RxJava 2's ObservableEmitter under its minified name (the members the code calls).
package g.a;

public interface i_2<T> extends io.reactivex.Emitter<T> {
}
