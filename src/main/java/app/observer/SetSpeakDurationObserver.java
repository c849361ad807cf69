/*
 * Walks the preset duration rows as they are emitted and checks only the row whose emission order
 * equals position. That row's duration is stored on the activity. On completion it redraws the
 * list and refreshes the switch icon.
 */
package app.observer;

import com.mitedor.tifen.activity.NoSpeakActivity;
import com.mitedor.tifen.bean.cls.SpeakBean;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 选中第 position 个预设禁言时长：只勾选这一行，并把它的时长（id 为分钟数）换成秒记为要提交的时长。
 */
public class SetSpeakDurationObserver implements Observer<SpeakBean> {
    public final NoSpeakActivity activity;
    public final int position;
    public int index;

    public SetSpeakDurationObserver(NoSpeakActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(SpeakBean bean) {
        // index counts emissions from 0. With position 2 and the third row's id "5", that row is
        // checked and selectedDuration becomes 300.
        boolean chosen = index++ == position;
        bean.setCheck(chosen);
        if (chosen) {
            activity.selectedDuration = Integer.parseInt(bean.getId()) * 60;
        }
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {
        activity.adapter.notifyDataSetChanged();
        activity.refreshSwitchIcon();
    }
}
