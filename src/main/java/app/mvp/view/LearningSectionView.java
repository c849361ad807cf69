/*
 * Callbacks that deliver the selectable sections and confirm a save with the chosen plateId and
 * gradeId.
 */
package app.mvp.view;

import app.mvp.base.MvpView;

import com.mitedor.tifen.bean.learning.LearningSectionBean;

import java.util.List;

/**
 * 学段/年级选择回调
 */
public interface LearningSectionView extends MvpView {

    void showSections(List<LearningSectionBean.DataBean> sections);

    void onSaveSuccess(String plateId, String gradeId);
}
