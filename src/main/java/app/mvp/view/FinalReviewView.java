package app.mvp.view;

import app.mvp.base.MvpView;

import com.mitedor.tifen.bean.increase.FinalReviewBean;

/**
 * 期末复习 回调
 */

public interface FinalReviewView extends MvpView {

    /**
     * Receives the whole FinalReviewBean. Errors come separately as a message string.
     */
    void showFinalReview(FinalReviewBean ruleBeen);
    void showFinalError(String errorMsg);

}
