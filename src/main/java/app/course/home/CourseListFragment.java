/*
 * Shows one course category: a banner of ads above a paged list of that category's courses, with
 * the category id taken from the fragment arguments. The base class drives createView, then
 * initViews with the arguments, then loadData, and the presenter answers through showCourses for
 * the banner and showCourseList for the list. The page field is shared by loadData and both
 * refresh-layout listeners. A fresh load or pull-to-refresh resets it to 1, and load-more
 * increments it before requesting.
 */
package app.course.home;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.mitedor.tifen.activity.CourseIntroduceActivity;
import com.mitedor.tifen.activity.CourseVideoDetailActivity;
import com.mitedor.tifen.bean.course.CourseListBean;
import com.mitedor.tifen.bean.course.HomeBean;
import com.mitedor.tifen.utils.ReflexRuleUtils;
import com.youth.banner.indicator.CircleIndicator;

import app.adapter.BannerImageAdapter;
import app.ui.adapter3.CourseListAdapter;
import app.mvp.base.BaseMvpFragment;
import app.ui.binding.FragmentCourseListBinding;
import app.presenter.CourseListPresenter;
import app.main.core.util.DisplayUtils;
import app.mvp.view.CourseListView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class CourseListFragment extends BaseMvpFragment<CourseListPresenter, CourseListView> implements CourseListView {

    /**
     * Read back in initViews, which BaseMvpFragment hands the arguments; the key "topid_id" must
     * match the one written in newInstance.
     */
    public String topId;
    public FragmentCourseListBinding binding;
    /**
     * Stores the id in the arguments Bundle under "topid_id" rather than in a field, so initViews
     * can read it back from the arguments it is handed.
     */
    public static CourseListFragment newInstance(String id) {
        CourseListFragment fragment = new CourseListFragment();
        Bundle args = new Bundle();
        args.putString("topid_id", id);
        fragment.setArguments(args);
        return fragment;
    }

    public int page = 1;
    public CourseListAdapter adapter;
    @Override
    public View createView() {
        binding = FragmentCourseListBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void loadData() {
        // The banner and the first course page are requested together. Page is reset so that a
        // later load-more asks for page 2.
        presenter.loadHomeAd("3");
        page = 1;
        // Passing true marks this as a refresh. showCourseList forwards that flag to the adapter
        // and ends the refresh indicator, not the load-more one.
        presenter.loadCourseList(topId, 1, true);
    }

    @Override
    public void initViews(Bundle arguments) {
        setFitsSystemWindows(false);
        if (arguments != null)
            topId = arguments.getString("topid_id");

        // Gives the statusBar placeholder the device's status bar height so the title bar below it
        // is not covered.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,DisplayUtils.getStatusBarHeight(getActivity()));
        binding.statusBar.setLayoutParams(params);
        binding.headerLayout.getRoot().setVisibility(View.GONE);
        binding.titleBar.backButton.setVisibility(View.INVISIBLE);
        binding.titleBar.getRoot().setVisibility(View.VISIBLE);

        // Banner keeps a 16:7.5 aspect ratio
        int bannerHeight = (int) (ScreenUtils.getScreenWidth() * 7.5f / 16);
        binding.banner.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                bannerHeight));

        adapter = new CourseListAdapter();
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.banner.setIndicator(new CircleIndicator(getActivity()));

        binding.refreshLayout.setOnRefreshListener(refreshLayout -> {
            page = 1;
            presenter.loadCourseList(topId, page, true);
        });

        binding.refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // Page is incremented before the request: after the first load (page 1), the first
            // load-more asks for page 2, the next for page 3.
            page++;
            presenter.loadCourseList(topId, page, false);
        });

        adapter.setOnItemClickListener((auth, id, title) -> {
            // auth is the course's auth: 0 (not bought) opens the course introduction; any other
            // value opens the video detail screen.
            if (auth == 0) {
                CourseIntroduceActivity.startCourseIntroduce(id);
            } else {
                CourseVideoDetailActivity.start(id, null);
            }
        });
    }

    @Override
    public void showCourses(List<HomeBean.DataBean> list) {
        // URLs are added in list order, so a banner position indexes the same bean that the click
        // listener reads from list. The adapter is set only in onComplete, once every URL has been
        // collected.
        List<String> urls = new ArrayList<>();
        Observable.fromIterable(list).subscribe(new Observer<HomeBean.DataBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HomeBean.DataBean dataBean) {
                urls.add(dataBean.getImage_url());
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {
                binding.banner.setAdapter(new BannerImageAdapter(getActivity(), urls,2));
            }
        });
        // pos indexes back into the list passed in. A bean with an empty link_url makes the click
        // do nothing.
        binding.banner.setOnBannerListener((data, pos) -> {
            HomeBean.DataBean bean = list.get(pos);
            if (!StringUtils.isEmpty(bean.getLink_url())){
                ReflexRuleUtils.getInstance().parseUri(bean.getLink_url());
            }
        });
    }

    @Override
    public void showCourseList(CourseListBean bean, boolean isRefresh) {
        // The title is reset from every response, including load-more pages.
        binding.titleBar.titleText.setText(bean.getTitle());
        adapter.addItems(bean.getData(), isRefresh);
        // Only the indicator that matches the request type is finished, so refresh and load-more
        // each end their own animation.
        if (isRefresh)
            binding.refreshLayout.finishRefresh(500);
        else
            binding.refreshLayout.finishLoadMore(500);
    }

    @Override
    public CourseListPresenter createPresenter() {
        return new CourseListPresenter(getActivity());
    }

}
