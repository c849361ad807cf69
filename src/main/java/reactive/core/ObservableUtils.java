/*
 * Turns a list into an RxJava Observable through Observable.fromIterable, so every subscriber gets
 * the elements in order.
 */
package reactive.core;

import java.util.List;

import io.reactivex.Observable;

public class ObservableUtils {

    // 逐个发出列表里的元素
    public static <T> Observable<T> fromList(List<T> list) {
        return Observable.fromIterable(list);
    }
}
