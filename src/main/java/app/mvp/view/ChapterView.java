/*
 * Callbacks for a chapter self-test screen: the chapter list, a code from assessMakeTestC, and the
 * practice report.
 */
package app.mvp.view;

import app.mvp.base.MvpView;

import com.mitedor.tifen.bean.increase.ChapterBean;
import com.mitedor.tifen.bean.increase.ChapterReportBean;

import java.util.List;

/**
 * 初增自测 回调
 */

public interface ChapterView extends MvpView {
    //初增自测列表
    void showChapters(List<ChapterBean.DataBean> dataBeen);

    void assessMakeTestC(String code);

    //获取练习报告
    void showChapterReport(ChapterReportBean.DataBean data);
}
