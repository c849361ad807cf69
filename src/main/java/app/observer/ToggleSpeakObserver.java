/*
 * Clears the check on every emitted preset row. On completion it refreshes the list and the switch
 * icon, then opens the duration picker.
 */
package app.observer;

import com.mitedor.tifen.activity.NoSpeakActivity;
import com.mitedor.tifen.bean.cls.SpeakBean;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 选了自定义时长：取消所有预设行的勾选，再弹出时长选择器。
 */
public class ToggleSpeakObserver implements Observer<SpeakBean> {
    public final NoSpeakActivity activity;

    public ToggleSpeakObserver(NoSpeakActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(SpeakBean bean) {
        bean.setCheck(false);
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {
        // The picker opens only after all rows are cleared and redrawn, so no preset is still
        // shown as checked behind it.
        activity.adapter.notifyDataSetChanged();
        activity.refreshSwitchIcon();
        activity.launchDurationPicker();
    }
}
