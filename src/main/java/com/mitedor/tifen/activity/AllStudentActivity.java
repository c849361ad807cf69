/*
 * start packs the JPush group id, class id, plate id and the search flag; initView unpacks them
 * and sets up a MemberAdapter whose item click chooses the next screen. initData asks
 * ClassMembersPresenter for the members, which arrive in showClassMembers, and the title then
 * shows the count.
 */
package com.mitedor.tifen.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.mitedor.tifen.base.BaseActivity;
import com.mitedor.tifen.bean.ClassMembersBean;

import java.util.List;

import app.adapter.member.MemberAdapter;
import app.mvp.view.ClassMembersView;
import app.presenter.ClassMembersPresenter;
import app.ui.binding.ActivityAllStudentBinding;
import com.blankj.utilcode.util.ActivityUtils;

/**
 * All members of a class, grouped by initial. A tap opens the member's messages when reached from
 * chat search ("is_search"), otherwise the member's profile.
 */
public class AllStudentActivity extends BaseActivity<ClassMembersPresenter, ClassMembersView> implements ClassMembersView {

    public String jpushGid, classId, plateId;
    public boolean isSearch;
    public ActivityAllStudentBinding binding;
    public MemberAdapter adapter;

    public static void start(String jpushGid, String classId, String plateId, boolean isSearch) {
        Bundle bundle = new Bundle();
        bundle.putString("jpush_gid", jpushGid);
        bundle.putString("class_id", classId);
        bundle.putString("plate_id", plateId);
        bundle.putBoolean("is_search", isSearch);
        ActivityUtils.startActivity(bundle, AllStudentActivity.class);
    }

    @Override
    public View getContentView() {
        binding = ActivityAllStudentBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setStatusBarColor(2131099697);
        Bundle extras = getIntent().getExtras();
        jpushGid = extras.getString("jpush_gid");
        classId = extras.getString("class_id");
        plateId = extras.getString("plate_id");
        // getBoolean defaults to false, so a missing flag opens profiles.
        isSearch = extras.getBoolean("is_search");
        binding.titleBar.tvTitle.setText("全部成员");
        binding.titleBar.ivBack.setOnClickListener(v -> onBackPressed());

        adapter = new MemberAdapter();
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
        // The listener reads isSearch at click time; the adapter's userId is passed on with the
        // group id, and in profile mode with the class and plate ids as well.
        adapter.setOnItemClickListener((position, userId, name) -> {
            if (isSearch) {
                SearchRecordActivity.start(jpushGid, userId);
            } else {
                PersonalDataActivity.start(classId, userId, jpushGid, plateId);
            }
        });
    }

    @Override
    public void initData() {
        // Members are loaded by classId alone; the other extras are used only when an item is
        // tapped.
        mPresenter.loadClassMembers(classId);
    }

    @Override
    public void showClassMembers(List<ClassMembersBean.DataBean> dataBeen) {
        // The count is the size of this delivery, so 35 members give "全部成员(35)".
        binding.titleBar.tvTitle.setText("全部成员(" + dataBeen.size() + ")");
        adapter.appendItems(dataBeen);
    }

    @Override
    public ClassMembersPresenter createPresenter() {
        return new ClassMembersPresenter(this);
    }
}
