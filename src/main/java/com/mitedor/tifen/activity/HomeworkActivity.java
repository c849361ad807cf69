package com.mitedor.tifen.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.mitedor.tifen.R;
import com.mitedor.tifen.base.BaseActivity;
import com.mitedor.tifen.bean.HomeworkBean;
import com.mitedor.tifen.bean.cls.ClassGroupBean;
import com.mitedor.tifen.popup.HomeworkTaskPopup;

import app.ui.adapter3.HomeworkAdapter;
import app.binding.HomeworkBinding;
import app.presenter.ClassHomeworkPresenter;
import app.util.PhoneUtils;
import app.mvp.view.HomeworkView;

import com.blankj.utilcode.util.StringUtils;

import java.util.List;
import com.blankj.utilcode.util.ActivityUtils;
import com.lxj.xpopup.XPopup;

/**
 * Lists homework records for one class, 10 items per request. classId holds the value passed as
 * "class_id".
 */
public class HomeworkActivity extends BaseActivity<ClassHomeworkPresenter, HomeworkView> implements HomeworkView {

    public LinearLayout emptyView;
    public HomeworkBinding binding;
    /**
     * Paging starts at 1. Refresh and class switches reset it to 1, and load-more increments it.
     */
    public int pageIndex = 1;
    public String classId;
    public String plateId;
    /**
     * Set only by the "全部班级" tap. While it is set, the next showClassGroup opens the picker
     * instead of loading homework.
     */
    public boolean openPickerWhenLoaded = false;
    public ClassGroupBean classGroup;
    public HomeworkAdapter homeworkAdapter;
    public List<HomeworkBean.DataBean.HwBean> homeworkList;
    public boolean isClassInto;

    /**
     * These keys must match the ones initView reads. isClassInto true hides the class picker.
     */
    public static void launch(String classId, String plateId, boolean isClassInto) {
        Bundle bundle = new Bundle();
        bundle.putString("class_id", classId);
        bundle.putString("plate_id", plateId);
        bundle.putBoolean("isClassInto", isClassInto);
        ActivityUtils.startActivity(bundle, HomeworkActivity.class);
    }

    /**
     * There are two callers: the picker tap, with openPickerWhenLoaded true, and initData when no
     * class id was given. In the second case the first class becomes the default. If the class
     * list is empty, classId keeps its old value and homework is still requested.
     */
    @Override
    public void showClassGroup(ClassGroupBean classGroupBean) {
        classGroup = classGroupBean;
        // 点击"全部班级"时先拉取班级列表，拿到后直接弹出选择框
        if (openPickerWhenLoaded) {
            openPickerWhenLoaded = false;
            showTaskPopup();
        } else {
            if (classGroupBean.getData() != null && classGroupBean.getData().size() > 0) {
                classId = classGroupBean.getData().get(0).getId();
            }
            mPresenter.loadHomework(classId, plateId, String.valueOf(pageIndex), "10", true);
        }
    }

    /**
     * Without a loaded class list this only requests one, and showClassGroup calls back here
     * because openPickerWhenLoaded is set. Picking a class resets to page 1 and loads with
     * recreate true.
     */
    public final void showTaskPopup() {
        if (classGroup != null) {
            XPopup.Builder builder = new XPopup.Builder(this);
            HomeworkTaskPopup customPopup = new HomeworkTaskPopup(this, classGroup.getData(), (pickedClassId, pickedPlateId) -> {
                classId = pickedClassId;
                plateId = pickedPlateId;
                pageIndex = 1;
                mPresenter.loadHomework(classId, plateId, String.valueOf(pageIndex), "10", true);
            });
            builder.asCustom(customPopup);
            customPopup.show();
        } else {
            mPresenter.loadClassGroups(plateId);
        }
    }

    @Override
    public View getContentView() {
        binding = HomeworkBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    /**
     * The test opens in the bundled web page, with the route from the URL placed after '#'.
     */
    @Override
    public void openTestPage(String url) {
        X5WebViewActivity.open("file:///android_asset/www/index.html#" + PhoneUtils.routeOf(url));
    }

    /**
     * When StringUtils.isEmpty(classId) is false, the given class loads directly. Otherwise the
     * class list is fetched first and showClassGroup uses its first entry.
     */
    @Override
    public void initData() {
        pageIndex = 1;
        if (!StringUtils.isEmpty(classId)) {
            mPresenter.loadHomework(classId, plateId, String.valueOf(pageIndex), "10", true);
        } else {
            mPresenter.loadClassGroups(plateId);
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setStatusBarColor(R.color.colorSurface);
        // Expects the extras set by launch, because getExtras() is dereferenced directly.
        if (getIntent() != null) {
            classId = getIntent().getExtras().getString("class_id");
            plateId = getIntent().getExtras().getString("plate_id");
            isClassInto = getIntent().getExtras().getBoolean("isClassInto");
        }
        emptyView = findViewById(R.id.empty_laoyut);
        addDebouncingViews(binding.toolbar.rightText);
        binding.toolbar.title.setText("作业记录");
        binding.toolbar.back.setOnClickListener(v -> onBackPressed());
        if (isClassInto) {
            binding.toolbar.rightText.setVisibility(View.GONE);
        } else {
            binding.toolbar.rightText.setText("全部班级");
            Drawable rightDrawable = getResources().getDrawable(R.drawable.common_title_arrow_down_grey);
            binding.toolbar.rightText.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable, null);
            binding.toolbar.rightText.setCompoundDrawablePadding(15);
            binding.toolbar.rightText.setVisibility(View.VISIBLE);
        }
        // The adapter takes plateId, so plateId must be read from the intent before this line.
        homeworkAdapter = new HomeworkAdapter(plateId);
        binding.recycler.setAdapter(homeworkAdapter);
        binding.recycler.setLayoutManager(new LinearLayoutManager(this));
        // Pull-to-refresh reloads page 1 with recreate true. Load-more fetches the next page with
        // recreate false.
        binding.refresh.setOnRefreshListener(refreshLayout -> {
            pageIndex = 1;
            mPresenter.loadHomework(classId, plateId, String.valueOf(pageIndex), "10", true);
            refreshLayout.finishRefresh(500);
        });
        binding.refresh.setOnLoadMoreListener(refreshLayout -> {
            pageIndex++;
            mPresenter.loadHomework(classId, plateId, String.valueOf(pageIndex), "10", false);
            refreshLayout.finishLoadMore(500);
        });
        homeworkAdapter.setOnItemClickListener((position, testId, homeworkId) -> {
            mPresenter.loadMakeTestUrl(testId, plateId);
        });
    }

    /**
     * The empty view is updated only when recreate is true, so an empty later page never shows it.
     * data.getHw() must be non-null.
     */
    @Override
    public void showHomework(HomeworkBean.DataBean data, boolean recreate) {
        homeworkList = data.getHw();
        homeworkAdapter.addItems(homeworkList, recreate);
        if (recreate) {
            emptyView.setVisibility(data.getHw().size() > 0 ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onClickView(View v) {
        int vid = v.getId();
        if (vid == R.id.right_text) {
            openPickerWhenLoaded = true;
            showTaskPopup();
        }
    }

    @Override
    public ClassHomeworkPresenter createPresenter() {
        return new ClassHomeworkPresenter(this);
    }

}
