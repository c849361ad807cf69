/*
 * An RxJava Observer that receives units, as UnitAdapter feeds it with Observable.fromIterable,
 * and clears the check flag of each unit's children. The children are walked through an inner
 * Observable that emits synchronously on the calling thread, so all flags are cleared before
 * subscribe returns. Units whose children are null or empty are skipped. The subscribe, error and
 * complete callbacks do nothing, so the observer holds no state.
 */
package app.ui.adapter3;

import com.mitedor.tifen.bean.increase.IncreaseBean;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Unchecks every child of each emitted unit.
 */
public class ChildrenDeselectObserver implements Observer<IncreaseBean.DataBean> {

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(IncreaseBean.DataBean dataBean) {
        // The null check keeps fromIterable from being given a null list. The size check skips
        // empty children.
        if (null != dataBean.getChildren() && dataBean.getChildren().size() > 0) {
            Observable.fromIterable(dataBean.getChildren()).subscribe(new Observer<IncreaseBean.DataBean.ChildrenBean>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(IncreaseBean.DataBean.ChildrenBean childrenBean) {
                    childrenBean.setCheck(false);
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {

    }
}
