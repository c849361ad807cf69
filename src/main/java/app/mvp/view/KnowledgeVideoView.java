package app.mvp.view;

import app.mvp.base.MvpView;

import com.mitedor.tifen.bean.VideoInfoBean;
import com.mitedor.tifen.bean.knowledge.KnowledgeBean;
import com.mitedor.tifen.bean.knowledge.KnowledgePlayBean;
import com.mitedor.tifen.bean.knowledge.KnowledgeVideoBean;

import java.util.List;

/**
 * 知识点视频 回调
 */

public interface KnowledgeVideoView extends MvpView {
    //知识点视频列表
    void showKnowledgeVideos(List<KnowledgeVideoBean.DataBean> dataBeen);

    /**
     * Same signature as in CourseDetailView and TaskVideoView.
     */
    void showKnowledgePlay(KnowledgePlayBean.DataBean dataBean);//获取点播视频信息

    /**
     * Receives a code string, as in ChapterView, ChapterReportView and ImproveView.
     */
    void assessMakeTestC(String code);

    //获取知识点
    void showKnowledge(KnowledgeBean.DataBean data);

    //获取视频信息
    void showVideoInfo(VideoInfoBean.DataBean data);

    /**
     * Receives the id of the video log created for the video that started playing.
     */
    void showVideoSee(String logId);

    /**
     * Receives the answer of the support check: empty when a test can be made, else the reason why not.
     */
    void showTestCheck(String reason);
}
