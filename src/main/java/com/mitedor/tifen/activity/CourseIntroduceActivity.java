/*
 * Shows a course's introduction: title, participant count, cover, catalog, HTML description and
 * price. initView reads the course id, and initData asks CourseInfoPresenter for the course info,
 * passing the width available for content. The data comes back through showCourseInfo, which fills
 * every view. The bottom button's look and text switch on whether the course has a price. The
 * trial button opens the video screen with the course id, and the buy button opens a
 * PermissionPopup.
 */
package com.mitedor.tifen.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.SpanUtils;
import com.mitedor.tifen.base.BaseActivity;
import com.mitedor.tifen.bean.course.CourseInfoBean;
import com.mitedor.tifen.popup.PermissionPopup;
import com.lxj.xpopup.core.BasePopupView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ScreenUtils;
import app.ui.adapter3.CourseCatalogAdapter;
import app.mvp.view.CourseInfoView;
import app.ui.binding.ActivityCourseIntroduceBinding;
import app.presenter.CourseInfoPresenter;
import app.main.core.util.DisplayUtils;
import app.main.core.widget.HtmlImageGetter;
import com.bumptech.glide.Glide;

import java.util.Objects;
import com.lxj.xpopup.XPopup;

/**
 * 课程介绍页面
 */
public class CourseIntroduceActivity extends BaseActivity<CourseInfoPresenter, CourseInfoView> implements CourseInfoView {

    public ActivityCourseIntroduceBinding binding;

    public String courseId;
    public CourseCatalogAdapter adapter;

    public static void startCourseIntroduce(String id) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        ActivityUtils.startActivity(bundle, CourseIntroduceActivity.class);
    }

    @Override
    public View getContentView() {
        binding = ActivityCourseIntroduceBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initData() {
        // The second argument is ScreenUtils.getScreenWidth() minus 30dp in pixels. If ScreenUtils.getScreenWidth() gives 1080 and the density
        // is 3, 990 is passed.
        mPresenter.loadCourseInfo(courseId, ScreenUtils.getScreenWidth() - DisplayUtils.dp2px(this, 30.0F));
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setStatusBarColor(2131099697);

        // Unlike the other extras reads, this one throws NullPointerException at once if the
        // screen is started without a bundle.
        courseId = Objects.requireNonNull(getIntent().getExtras()).getString("id");

        binding.titleBar.ivBack.setOnClickListener(v -> onBackPressed());
        addDebouncingViews(binding.tvTrial, binding.tvBuy);

        //创建并设置Adapter
        adapter = new CourseCatalogAdapter();
        binding.rvCatalog.setAdapter(adapter);
        binding.rvCatalog.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void onClickView(View view) {
        switch (view.getId()) {
            case 2131296928://视频试学
                // The second argument is null on this path.
                CourseVideoDetailActivity.start(courseId, null);
                break;
            case 2131297456: {//购买
                XPopup.Builder builder = new XPopup.Builder(this);
                // The same PermissionPopup opens whether the button reads "立即购买" or "联系我们"; only
                // the button's look differs.
                BasePopupView popupView = new PermissionPopup(this);
                builder.asCustom(popupView);
                popupView.show();
                break;
            }
        }
    }

    @Override
    public CourseInfoPresenter createPresenter() {
        return new CourseInfoPresenter(this);
    }

    @Override
    public void showCourseInfo(CourseInfoBean.DataBean bean) {
        binding.titleBar.tvTitle.setText(bean.getTitle());

        binding.tvCourseTitle.setText(bean.getTitle());
        binding.tvPlanNum.setText(bean.getPlan_num() + "人参与");

        Glide.with(this)
                .load(bean.getCover_url())
                .into(binding.ivCover);

        // The catalog is appended without clearing, so each call to showCourseInfo adds its
        // entries to those already shown.
        adapter.appendItems(bean.getDir());

        // The getter is bound to tvDescription so that images in the description HTML can be
        // fetched and drawn into that view.
        HtmlImageGetter imageGetter = new HtmlImageGetter(this, binding.tvDescription);

        binding.tvDescription.setText(Html.fromHtml(bean.getDescription(), imageGetter, null));

        // Builds one line in tvPrice: "￥" at 15sp, the current price at 19sp, a gap, then "￥" plus
        // the tag price at 15sp in another colour and struck through. With prices 99 and 199 it
        // reads "￥99  ￥199" with "￥199" crossed out.
        if (bean.isIs_there_a_price()) {
            SpanUtils utils = SpanUtils.with(binding.tvPrice);
            utils.append("\uffe5");
            utils.setFontSize(15, true);
            utils.setForegroundColor(getResources().getColor(2131100007));
            utils.append(bean.getTmp_price());
            utils.setFontSize(19, true);
            utils.setForegroundColor(getResources().getColor(2131100007));
            utils.append("  \t");
            utils.append("\uffe5" + bean.getTag_price());
            utils.setFontSize(15, true);
            utils.setForegroundColor(getResources().getColor(2131099741));
            utils.setStrikethrough();
            // create() applies the built spans to tvPrice, the view given to SpanUtils.with.
            utils.create();

            binding.tvBuy.setBackgroundResource(2131231516);
            binding.tvBuy.setTextColor(getResources().getColor(2131100100));
            binding.tvBuy.setText("立即购买");
        } else {
            // Without a price, tvPrice is not set here and the button turns into a contact action.
            binding.tvBuy.setBackgroundResource(2131231471);
            binding.tvBuy.setTextColor(getResources().getColor(2131099727));
            binding.tvBuy.setText("联系我们");
        }
    }
}
