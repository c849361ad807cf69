package app.mvp.view;

import app.mvp.base.MvpView;

import com.mitedor.tifen.bean.VideoInfoBean;
import com.mitedor.tifen.bean.knowledge.KnowledgePlayBean;
import com.mitedor.tifen.bean.task.TaskVideoBean;

import java.util.List;

/**
 * 任务视频 回调
 */

public interface TaskVideoView extends MvpView {
    void showTaskVideos(List<TaskVideoBean.DataBean> dataBeen);

    /**
     * Same signature as in KnowledgeVideoView and CourseDetailView.
     */
    void showKnowledgePlay(KnowledgePlayBean.DataBean dataBean);//获取点播视频信息

    /**
     * Receives the URL of the homework test created by makeHomeworkTest, to open as a page.
     */
    void openTestPage(String url);

    void showVideoInfo(VideoInfoBean.DataBean data);

    void showVideoSee(String logId);

}
