/*
 * Shows a list of guide items and turns taps into navigation. The presenter loads the items and
 * returns them through showLearningBeans, which appends them and attaches a header image to the
 * zooming list. Each tap is handled by its position: it opens a screen, posts a tab-switch event
 * and closes this screen, or opens the web activity on a hash route.
 */
package com.mitedor.tifen.activity.learning;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.mitedor.tifen.activity.NewbieTaskActivity;
import com.mitedor.tifen.activity.X5WebViewActivity;
import com.mitedor.tifen.base.BaseActivity;
import com.mitedor.tifen.bean.learning.LearningBean;

import app.ui.adapter3.LearningAdapter;
import app.ui.binding.ActivityLearningBeanStrategyBinding;
import app.learning.LearningListPresenter;
import app.mvp.view.LearningListView;
import com.blankj.utilcode.util.ActivityUtils;
import app.main.core.ui.component.event.TabSwitchEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LearningBeanStrategyActivity extends BaseActivity<LearningListPresenter, LearningListView> implements LearningListView {
    public ActivityLearningBeanStrategyBinding binding;
    public LearningAdapter adapter;

    @Override
    public void showLearningBeans(ImageView parallaxImageView, List<LearningBean> beans) {
        binding.recyclerView.setZoomHeader(parallaxImageView);
        adapter.appendItems(beans);
    }

    @Override
    public View getContentView() {
        binding = ActivityLearningBeanStrategyBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setStatusBarColor(2131099697);

        binding.titleBar.tvTitle.setText("寻豆攻略");
        binding.titleBar.ivBack.setOnClickListener(v -> onBackPressed());

        // The adapter must exist before showLearningItems runs, because the result is written into
        // it.
        adapter = new LearningAdapter();
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));

        mPresenter.showLearningItems();

        // Handled by position alone, so the mapping depends on the order in which the presenter
        // returns items.
        this.adapter.setOnItemClickListener((position, id, title) -> {
            switch (position) {
                case 0:
                    //任务攻略
                    ActivityUtils.startActivity(NewbieTaskActivity.class);
                    break;
                case 1:
                    //签到攻略
                    ActivityUtils.startActivity(SigninActivity.class);
                    break;
                case 2:
                case 3:
                case 5:
                case 6:
                case 7:
                    // Posts tab index 0 on the default bus, then closes this screen so the screen
                    // underneath is shown.
                    EventBus.getDefault().post(new TabSwitchEvent(0));
                    ActivityUtils.finishActivity(LearningBeanStrategyActivity.this);
                    break;
                case 4:
                    // Same as above, but with tab index 1.
                    EventBus.getDefault().post(new TabSwitchEvent(1));
                    ActivityUtils.finishActivity(LearningBeanStrategyActivity.this);
                    break;
                case 8:
                    //错题页面
                    X5WebViewActivity.open("file:///android_asset/www/index.html#/mistake");
                    break;
                default:
                    break;
            }

        });
    }

    @Override
    public LearningListPresenter createPresenter() {
        return new LearningListPresenter(this);
    }
}
