package app.ui.adapter3;

import com.mitedor.tifen.bean.increase.IncreaseBean;

import g.a.Observable;
import g.a.Observer;
import g.a.q.Disposable;

/**
 * Unchecks every child of each emitted unit.
 */
public class ChildrenDeselectObserver implements Observer<IncreaseBean.DataBean> {

    public ChildrenDeselectObserver(UnitAdapter unit) {

    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(IncreaseBean.DataBean dataBean) {
        // Units with null or empty children are skipped. Children are unchecked in place, so the
        // change shows only after the owning adapter refreshes.
        if (null != dataBean.getChildren() && dataBean.getChildren().size() > 0) {
            Observable.d(dataBean.getChildren()).a(new Observer<IncreaseBean.DataBean.ChildrenBean>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(IncreaseBean.DataBean.ChildrenBean childrenBean) {
                    // Only the check flag changes; the children stay in the list.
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
