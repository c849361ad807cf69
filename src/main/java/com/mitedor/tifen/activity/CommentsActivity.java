/*
 * Lists correction messages for one plate and opens a tapped message in a web page. initView reads
 * plate_id from the launch bundle and sets up the list, and initData asks LeavePresenter to load
 * the messages. showLeaves keeps the list in leaveList and appends it to the adapter. The click
 * handler maps the tapped row back to its entry in leaveList.
 */
package com.mitedor.tifen.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.mitedor.tifen.base.BaseActivity;
import com.mitedor.tifen.bean.LeaveBean;

import com.blankj.utilcode.util.ActivityUtils;
import app.ui.adapter.LeaveAdapter;
import app.mvp.view.LeaveView;
import app.ui.binding.ActivityCommentsBinding;
import app.presenter.LeavePresenter;
import app.util.PhoneUtils;

import java.util.List;

/**
 * 批改留言页面
 */
public class CommentsActivity extends BaseActivity<LeavePresenter, LeaveView> implements LeaveView {

    public ActivityCommentsBinding binding;

    public String plateId;
    public LinearLayout emptyView;
    public LeaveAdapter adapter;
    /**
     * Set only by showLeaves; the click handler indexes it by row position.
     */
    public  List<LeaveBean.DataBean> leaveList;

    public static void startComments(String plateId) {
        Bundle bundle = new Bundle();
        bundle.putString("plate_id", plateId);
        ActivityUtils.startActivity(bundle, CommentsActivity.class);
    }

    @Override
    public View getContentView() {
        binding = ActivityCommentsBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initData() {
        mPresenter.loadLeave(plateId);
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        setStatusBarColor(2131099697);
        // The list view shows this layout whenever the adapter is empty.
        emptyView = findViewById(2131296846);

        if (getIntent() != null) {
            plateId = getIntent().getExtras().getString("plate_id");
        }

        binding.titleBar.tvTitle.setText("批改留言");

        binding.titleBar.ivBack.setOnClickListener(view -> onBackPressed());

        adapter = new LeaveAdapter();
        binding.lvLeave.setAdapter(adapter);
        binding.lvLeave.setEmptyView(emptyView);

        //点击留言打开网页
        binding.lvLeave.setOnItemClickListener((adapterView, view, position, id) -> {
            // Taps before any data has arrived do nothing; otherwise the route built from the
            // entry's url goes after the "#" of the bundled asset page.
            if (leaveList!=null&&leaveList.size()>0)
            X5WebViewActivity.open("file:///android_asset/www/index.html#"+ PhoneUtils.routeOf(leaveList.get(position).getUrl()));
        });
    }

    @Override
    public LeavePresenter createPresenter() {
        return new LeavePresenter(this);
    }

    @Override
    public void showLeaves(List<LeaveBean.DataBean> data) {
        leaveList=data;
        adapter.appendItems(data);
    }

}
