/*
 * Builds the fixed list of ways to earn learning beans and hands it to the view together with a
 * header image. The three arrays imageRes, titles and contents are read by the same index, so they
 * must keep the same order. showLearningItems wraps each triple in a LearningBean, appends it to
 * items, and passes the whole list to showLearningBeans.
 */
package app.learning;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mitedor.tifen.bean.learning.LearningBean;

import app.mvp.base.BasePresenter;
import app.mvp.base.MvpPresenter;
import app.mvp.view.LearningListView;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 伴学页面P
 */
public class LearningListPresenter extends BasePresenter<LearningListView> implements MvpPresenter {


    public Activity activity;
    public List<LearningBean> items;

    public LearningListPresenter(Activity activity) {
        this.activity = activity;
        items = new ArrayList<>();
    }

    /**
     * Entry i goes with titles[i] and contents[i]; each of the three arrays holds nine entries.
     */
    public int[] imageRes = {
            2131231182,
            2131231184,
            2131231188,
            2131231185,
            2131231187,
            2131231180,
            2131231179,
            2131231186,
            2131231183
    };

    public String[] titles = {
            "新手任务", "签到", "阶段智能测评系统", "同步学习与综合提升", "完成作业",
            "参加考试或试卷练习", "错题本斩题", "视频学习", "题目有误"
    };


    public String[] contents = {
            "完成新手任务获得学习豆", "每日签到可获得学习豆", "可获得学习豆", "可获得学习豆",
            "可获得学习豆", "可获得学习豆", "可获得学习豆", "观看讲解视频、学的越多获豆越多",
            "报错获得学习豆"
    };


    /**
     * 显示学习任务列表
     */
    public void showLearningItems() {

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );

        // The header is built in code, sized to the parent's width and its own content's height,
        // and stretched with FIT_XY to fill those bounds.
        ImageView headerView = new ImageView(activity);
        headerView.setImageResource(2131231181);
        headerView.setScaleType(ImageView.ScaleType.FIT_XY);
        headerView.setLayoutParams(layoutParams);


        // The loop is bounded by titles.length, so imageRes and contents need at least as many
        // entries as titles or ArrayIndexOutOfBoundsException is thrown.
        for (int i = 0; i < titles.length; i++) {
            LearningBean bean = new LearningBean();
            bean.setImageRes(imageRes[i]);
            bean.setTitle(titles[i]);
            bean.setContent(contents[i]);
            items.add(bean);
        }

        view.showLearningBeans(headerView, items);
    }
}
