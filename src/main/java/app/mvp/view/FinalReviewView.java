package app.mvp.view;

import app.mvp.base.MvpView;

import com.mitedor.tifen.bean.increase.FinalReviewBean;

/**
 * 期末复习 回调
 */

public interface FinalReviewView extends MvpView {

    /**
     * showFinalReview receives the whole FinalReviewBean; openFinalTest receives the uri of the
     * generated final test.
     */
    void showFinalReview(FinalReviewBean ruleBeen);
    void openFinalTest(String uri);

}
