// Stand-in for RxJava 2's Observable under its minified name: a real io.reactivex.Observable
// over a source, with the minified members handing on to the real operators.
package g.a;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import com.google.gson.reflect.TypeToken;

import io.reactivex.ObservableSource;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class h_2<T> extends io.reactivex.Observable<T> {

    private final ObservableSource<T> source;

    public h_2(ObservableSource<T> source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(io.reactivex.Observer<? super T> observer) {
        source.subscribe(observer);
    }

    public static <T> h_2<T> c(j_2<T> source) {
        return new h_2<>(create(source));
    }

    public static <T> h_2<T> d(Iterable<? extends T> source) {
        return new h_2<>(fromIterable(source));
    }

    public static <T> h_2<T> f(T item) {
        return new h_2<>(just(item));
    }

    public final void a(io.reactivex.Observer<? super T> observer) {
        subscribe(observer);
    }

    public final Disposable k(Consumer<? super T> onNext) {
        return subscribe(onNext);
    }

    public final h_2<T> n(Scheduler scheduler) {
        return new h_2<>(observeOn(scheduler));
    }

    /**
     * Lets Retrofit return h_2 from service methods: the call is made by RxJava2CallAdapterFactory
     * as an Observable and handed back wrapped. Add it with Retrofit.Builder.addCallAdapterFactory.
     */
    public static final class CallAdapterFactory extends CallAdapter.Factory {

        private final RxJava2CallAdapterFactory rx;

        public CallAdapterFactory(RxJava2CallAdapterFactory rx) {
            this.rx = rx;
        }

        @Override
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            if (getRawType(returnType) != h_2.class) {
                return null;
            }
            Type observable = TypeToken.getParameterized(io.reactivex.Observable.class,
                    getParameterUpperBound(0, (java.lang.reflect.ParameterizedType) returnType)).getType();
            @SuppressWarnings("unchecked")
            CallAdapter<Object, io.reactivex.Observable<Object>> real =
                    (CallAdapter<Object, io.reactivex.Observable<Object>>) rx.get(observable, annotations, retrofit);
            return new CallAdapter<Object, h_2<Object>>() {
                @Override
                public Type responseType() {
                    return real.responseType();
                }

                @Override
                public h_2<Object> adapt(retrofit2.Call<Object> call) {
                    return new h_2<>(real.adapt(call));
                }
            };
        }
    }
}
