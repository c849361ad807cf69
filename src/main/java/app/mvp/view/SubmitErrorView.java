/*
 * Single callback that takes the submitted error items as an ArrayList.
 */
package app.mvp.view;

import app.mvp.base.MvpView;

import com.mitedor.tifen.bean.error.SubmitErrorBean;

import java.util.ArrayList;

public interface SubmitErrorView extends MvpView {
    void showSubmitErrors(ArrayList<SubmitErrorBean> data);
}
