/*
 * Delivers a list of LearningBean items together with the parallaxImageView the caller passed in.
 */
package app.mvp.view;

import android.widget.ImageView;

import app.mvp.base.MvpView;

import com.mitedor.tifen.bean.learning.LearningBean;

import java.util.List;

/**
 * 寻豆攻略列表回调
 */
public interface LearningListView extends MvpView {

    void showLearningBeans(ImageView parallaxImageView, List<LearningBean> beans);
}
