/*
 * Shows the newcomer task list under a header view and lets rows complete tasks. The adapter
 * receives this activity, and submitTask forwards a task id to the presenter's finishTask. When
 * the presenter reports a reward through showSigninPopup, the task list is requested again. A
 * popup then shows the experience value, with a close action that does nothing.
 */
package com.mitedor.tifen.activity;

import android.os.Bundle;
import android.view.View;

import com.mitedor.tifen.base.BaseActivity;
import com.mitedor.tifen.bean.learning.NewTaskBean;
import com.mitedor.tifen.popup.SigninPopup;

import app.ui.adapter.NewbieTaskAdapter;
import app.mvp.view.task.TaskView;
import app.ui.binding.NewbieTaskBinding;
import app.ui.binding.NewbieTaskHeaderBinding;
import app.presenter.NewbieTaskPresenter;
import com.lxj.xpopup.XPopup;

import java.util.List;

public class NewbieTaskActivity extends BaseActivity<NewbieTaskPresenter, TaskView> implements TaskView {
    public NewbieTaskBinding binding;
    public NewbieTaskAdapter adapter;


    /**
     * Forwards completion of the task identified by taskId to the presenter.
     */
    public void submitTask(String taskId) {
       mPresenter.finishTask(taskId);
    }

    @Override
    public void showTaskList(List<NewTaskBean.DataBean> data) {
        // The adapter appends, so each list delivered here is added after the rows already
        // present.
        adapter.appendItems(data);
    }

    @Override
    public void showSigninPopup(String experience) {
        // The reload request goes out before the popup appears; its result arrives later through
        // showTaskList.
        mPresenter.loadNewTask();
        new XPopup.Builder(this)
                .asCustom(new SigninPopup(this, experience, "完成任务", () -> {
                })).show();
    }

    @Override
    public View getContentView() {
        binding = NewbieTaskBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initData() {
        mPresenter.loadNewTask();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setStatusBarColor(2131099697);
        binding.titleBar.title.setText("新手任务");
        binding.titleBar.back.setOnClickListener(v -> onBackPressed());
        adapter = new NewbieTaskAdapter(this);
        binding.list.setAdapter(adapter);
        NewbieTaskHeaderBinding headerBinding = NewbieTaskHeaderBinding.inflate(getLayoutInflater());
        // The header is inflated from its own binding and sits above the task rows in the list.
        binding.list.addHeaderView(headerBinding.getRoot());
    }

    @Override
    public NewbieTaskPresenter createPresenter() {
        return new NewbieTaskPresenter(this);
    }
}
