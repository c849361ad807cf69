/*
 * Shows a paged course list for one topic under an ad banner. initData starts the ad load and the
 * first page load. Pull-to-refresh resets to page 1, and load-more requests the next page.
 * showCourseList sets the title from each response and either replaces or appends items.
 * showCourses fills the banner with ad images and, on a tap, passes the ad's link URL to
 * ReflexRuleUtils.
 */
package com.mitedor.tifen.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.mitedor.tifen.base.BaseActivity;
import com.mitedor.tifen.bean.course.CourseListBean;
import com.mitedor.tifen.bean.course.HomeBean;
import com.mitedor.tifen.utils.ReflexRuleUtils;
import com.youth.banner.indicator.CircleIndicator;

import app.adapter.BannerImageAdapter;
import app.ui.adapter3.CourseListAdapter;
import app.mvp.view.CourseListView;
import app.ui.binding.FragmentCourseListBinding;
import app.presenter.CourseListPresenter;
import app.util.LogUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ScreenUtils;

public class SpecialCourseActivity extends BaseActivity<CourseListPresenter, CourseListView>
        implements CourseListView {

    /**
     * The last page requested, starting at 1. Refresh resets it and load-more advances it before
     * requesting.
     */
    public int pageNumber = 1;
    public String topId;
    public CourseListAdapter adapter;
    public FragmentCourseListBinding binding;

    public static void start(String topId) {
        Bundle bundle = new Bundle();
        // The key "topid_id" must match the one read in initView.
        bundle.putString("topid_id", topId);
        ActivityUtils.startActivity(bundle, SpecialCourseActivity.class);
    }

    @Override
    public CourseListPresenter createPresenter() {
        return new CourseListPresenter(this);
    }

    @Override
    public View getContentView() {
        binding = FragmentCourseListBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initData() {
        // The ad load and page 1 load run independently, and their results arrive at showCourses
        // and showCourseList.
        mPresenter.loadHomeAd("3");
        pageNumber = 1;
        mPresenter.loadCourseList(topId, 1, true);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setStatusBarColor(2131099697);

        // requireNonNull throws a NullPointerException if the screen was started without extras.
        topId = Objects.requireNonNull(getIntent().getExtras()).getString("topid_id");
        binding.emptyView.setVisibility(View.GONE);
        binding.titleBar.backButton.setOnClickListener((v) -> onBackPressed());
        // The banner height is 7.5/16 of ScreenUtils.getScreenWidth(). For example, 1080 gives 506.
        int height = (int) (ScreenUtils.getScreenWidth() * 7.5F / 16F);
        binding.bannerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));

        adapter = new CourseListAdapter();
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));

        binding.bannerView.setIndicator(new CircleIndicator(this));
        binding.refreshLayout.setOnRefreshListener(layout -> {
            pageNumber = 1;
            mPresenter.loadCourseList(topId, pageNumber, true);
        });
        binding.refreshLayout.setOnLoadMoreListener(layout -> {
            // The page is advanced before the request. false tells showCourseList to append and to
            // finish load-more rather than refresh.
            pageNumber++;
            mPresenter.loadCourseList(topId, pageNumber, false);
        });

        // Type 0 opens the course introduction, and any other type opens the video detail with a
        // null second argument.
        adapter.setOnItemClickListener((type, id, title) -> {
            if (type == 0) {
                CourseIntroduceActivity.startCourseIntroduce(id);
            } else {
                CourseVideoDetailActivity.start(id, null);
            }
        });
    }


    @Override
    public void showCourses(List<HomeBean.DataBean> list) {
        List<String> imageUrlList = new ArrayList<>();
        // fromIterable delivers synchronously. onComplete runs after every URL is collected, so
        // the banner adapter gets the full list, and errors are ignored.
        Observable.fromIterable(list).subscribe(new Observer<HomeBean.DataBean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(HomeBean.DataBean ad) {
                imageUrlList.add(ad.getImage_url());
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
                binding.bannerView.setAdapter(new BannerImageAdapter(mActivity, imageUrlList, 2));
            }
        });
        binding.bannerView.setOnBannerListener((data, position) -> {
            // position indexes the same list the URLs were built from, so image order and link
            // order match.
            HomeBean.DataBean linkBean = list.get(position);
            ReflexRuleUtils.getInstance().parseUri(linkBean.getLink_url());

            // The parsed Uri is only logged. Navigation is left to ReflexRuleUtils above.
            Uri uri = Uri.parse(linkBean.getLink_url());
            LogUtils.log("----uri = " + uri);
            LogUtils.log("----scheme = " + uri.getScheme());
        });
    }

    @Override
    public void showCourseList(CourseListBean courseBeans, boolean isRefresh) {
        // The title comes from each response, so every page load sets it again.
        binding.titleBar.titleText.setText(courseBeans.getTitle());
        adapter.addItems(courseBeans.getData(), isRefresh);
        // Only the indicator matching the kind of request is finished, passing 500 to it.
        if (isRefresh) {
            binding.refreshLayout.finishRefresh(500);
        } else {
            binding.refreshLayout.finishLoadMore(500);
        }
    }

}
