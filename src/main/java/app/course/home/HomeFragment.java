/*
 * Builds the home tab: a course image banner, a rotating line of home notices, subject and
 * wrong-answer grids, and entry buttons that open activities, a popup or a uni mini program.
 * loadData fires several presenter requests, and each result arrives in a show method that fills
 * one part of the screen. The notice rotation is a self-posting Runnable on handler that reads
 * infoList; the first showHomeInfo starts it, onDestroyView removes it, and bannerRunning keeps it
 * to a single loop. bookProps, found by showHomeViews, feeds the video guide popup.
 */
package app.course.home;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.mitedor.tifen.R;
import com.mitedor.tifen.activity.TakePartLibraryActivity;
import com.mitedor.tifen.activity.learning.LearningSectionActivity;
import com.mitedor.tifen.bean.index.HomeBean;
import com.mitedor.tifen.bean.index.HomeInfoBean;
import com.mitedor.tifen.bean.index.SubjectBean;
import com.mitedor.tifen.bean.index.WrongBean;
import com.mitedor.tifen.popup.CheckRemindPopup;
import com.mitedor.tifen.utils.ReflexRuleUtils;
import com.lxj.xpopup.XPopup;
import com.youth.banner.indicator.CircleIndicator;

import app.adapter.BannerImageAdapter;
import app.ui.adapter3.HomeSubjectAdapter;
import app.adapter.list.WrongAdapter;
import app.mvp.base.BaseMvpFragment;
import app.mvp.view.HomeView;
import app.presenter.HomePresenter;
import app.storage.UserSession;
import app.ui.binding.HomeBinding;
import app.main.core.util.DisplayUtils;
import app.util.LogUtils;
import app.main.core.widget.GridSpacingItemDecoration;

import io.dcloud.common.util.DensityUtils;
import io.dcloud.feature.sdk.DCUniMPSDK;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.AutoSizeCompat;

import org.json.JSONObject;

/** 首页 Fragment。
 *  - 课程 banner 使用 BannerImageAdapter 展示图片，点击按链接跳转。
 *  - handler：每 3000ms 轮播一条首页消息文字。 */
public class HomeFragment extends BaseMvpFragment<HomePresenter, HomeView> implements HomeView {

    /**
     * Notice list, replaced on each showHomeInfo call; bannerTicker reads it on every tick.
     */
    public List<HomeInfoBean.DataBean> infoList;
    public boolean bannerRunning = false;
    public final Handler handler = new Handler();
    /**
     * Counts ticks and is never reset, so the item shown is bannerIndex modulo the current list
     * size.
     */
    public int bannerIndex = 0;

    public WrongAdapter wrongAdapter;
    public HomeSubjectAdapter subjectAdapter;
    public HomeBean.DataBean.ViewsBean.PropsBean bookProps;
    public HomeBinding binding;

    public Runnable bannerTicker = new Runnable() {
        @Override
        public void run() {
            try {
                // Reposting first keeps the loop alive even when a later step throws and the catch
                // swallows the error. For example, an empty infoList makes the modulo divide by
                // zero, and the next tick simply tries again.
                handler.postDelayed(this, 3000);
                binding.bannerSwitcher.next();
                // With 3 notices, indexes 0, 1, 2, 3, 4 map to items 0, 1, 2, 0, 1, so a shorter
                // list after a refresh still lands in range.
                int index = bannerIndex % infoList.size();
                HomeInfoBean.DataBean info = infoList.get(index);
                binding.bannerSwitcher.setText(info.getMsg());
                bannerIndex++;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public View createView() {
        binding = HomeBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void loadData() {
        String plateName = UserSession.getUserStore().getString("plate_name");
        // The title is the stored plate name followed by a fixed suffix.
        binding.title.setText(plateName + "学段");
        // Each request reports back through its own show method; the null and "1" arguments are
        // passed as given.
        presenter.loadHomeInfo(null);
        presenter.loadCourse("1");
        presenter.loadSubject();
        presenter.loadWrong();
        presenter.loadHome();
    }

    @Override
    public void showHomeViews(List<HomeBean.DataBean.ViewsBean> data) {
        // 仅关注 books 一项的 props（多 view 中找 name=="books"）
        for (int i = 0; i < data.size(); i++) {
            // Only the first view named books is kept. If none matches, bookProps keeps its
            // earlier value, and videoGuide does nothing while it is null.
            if (data.get(i).getName().equals("books")) {
                bookProps = data.get(i).getProps();
                break;
            }
        }
    }

    // region 点击处理
    void lectureCourse() {
        presenter.loadWidget("1");
    }

    void evaluation() {
        String evaluationUri = "eduapp://app.example/webview#/ceping";
        // Routes a fixed app-scheme URI through ReflexRuleUtils, the same parser that banner links
        // go through.
        ReflexRuleUtils.getInstance().parseUri(evaluationUri);
    }

    void clickCourse() {
        ActivityUtils.startActivity(LearningSectionActivity.class);
    }

    void library() {
        TakePartLibraryActivity.start(null, null);
    }

    void videoGuide() {
        // Without a books entry from showHomeViews there is no title, text or video to show, so
        // the tap is ignored.
        if (bookProps != null) {
            XPopup.Builder builder = new XPopup.Builder(getActivity());
            CheckRemindPopup videoPopup = new CheckRemindPopup(getActivity());
            videoPopup.setTitle(bookProps.getTitle());
            videoPopup.setContent(bookProps.getDescription());
            videoPopup.setVideoId(bookProps.getVideo());
            builder.asCustom(videoPopup);
            videoPopup.show();
        }
    }
    // endregion

    @Override
    public void openMiniProgram(String appId) {
        try {
            // 创建参数对象，传递给小程序
            JSONObject obj = new JSONObject();
            // The launch parameters carry the saved token and a fixed app name; any failure,
            // whether from JSON or from the SDK, is only logged.
            obj.put("token", UserSession.getUserStore().getString("token"));
            obj.put("appName", "sampleapp");
            LogUtils.log("---startApp appId = " + appId);
            // 参数1:上下文对象，参数2:小程序AppId，参数3:启动参数
            DCUniMPSDK.getInstance().startApp(context, appId, obj);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.log("---e = " + e.getMessage());
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setLazyLoad(false);
        // Gives the header the system status bar height, so the rest of the page starts below the
        // status bar.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtils.getStatusBarHeight(getActivity()));
        binding.header.setLayoutParams(params);

        setOnClickListeners(
                binding.lecture,
                binding.evaluation,
                binding.practice,
                binding.library,
                binding.course
        );
        binding.banner.setIndicator(new CircleIndicator(getActivity()));
        binding.refreshLayout.setEnableLoadMore(false);
        // Pull-to-refresh repeats every request in loadData; the spinner closes after 500 ms
        // regardless of the responses.
        binding.refreshLayout.setOnRefreshListener(refreshLayout -> {
            loadData();
            refreshLayout.finishRefresh(500);
        });
        setupRecyclers();
    }

    public final void setupRecyclers() {
        subjectAdapter = new HomeSubjectAdapter();
        // Both grids use three columns; the decoration spacing is converted to pixels for the
        // current screen, from 10 dp here and 5 dp for the wrong grid.
        binding.subjectRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        binding.subjectRecycler.setAdapter(subjectAdapter);
        binding.subjectRecycler.addItemDecoration(new GridSpacingItemDecoration(3, DensityUtils.dip2px(getActivity(), 10), false));

        wrongAdapter = new WrongAdapter();
        binding.wrongRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        binding.wrongRecycler.setAdapter(wrongAdapter);
        binding.wrongRecycler.addItemDecoration(new GridSpacingItemDecoration(3, DensityUtils.dip2px(getActivity(), 5), false));
    }

    @Override
    public void showWrongs(List<WrongBean.DataBean> list) {
        // Reapplies AutoSize's global density to the resources before new items are laid out, so
        // the cells are sized with the adapted density.
        AutoSizeCompat.autoConvertDensityOfGlobal(super.getResources());
        wrongAdapter.appendItems(list);
    }

    @Override
    public void showCourses(final List<com.mitedor.tifen.bean.course.HomeBean.DataBean> data) {
        final List<String> images = new ArrayList<>();
        Observable.fromIterable(data).subscribe(new Observer<com.mitedor.tifen.bean.course.HomeBean.DataBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(com.mitedor.tifen.bean.course.HomeBean.DataBean bean) {
                // One image per course, in course order, so a banner position is also an index
                // into data.
                images.add(bean.getImage_url());
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {
                // The adapter is set only after every URL is collected; with no scheduler given,
                // this happens before subscribe returns.
                binding.banner.setAdapter(new BannerImageAdapter(getActivity(), images, 2));
            }
        });

        binding.banner.setOnBannerListener((view, position) -> {
            com.mitedor.tifen.bean.course.HomeBean.DataBean bean = data.get(position);
            // Tapping a course without a link does nothing.
            if (!StringUtils.isEmpty(bean.getLink_url())) {
                ReflexRuleUtils.getInstance().parseUri(bean.getLink_url());
            }
        });
    }

    @Override
    public void showHomeInfo(List<HomeInfoBean.DataBean> list) {
        infoList = list;
        // Only the first call for a view starts the ticker. Later calls, such as a refresh, swap
        // the list it reads from and post no second loop.
        if (!bannerRunning) {
            bannerRunning = true;
            handler.postDelayed(bannerTicker, 0);
        }
    }

    @Override
    public void onDestroyView() {
        // The ticker touches the view, so it stops with it; showHomeInfo for a new view starts it
        // again.
        handler.removeCallbacks(bannerTicker);
        bannerRunning = false;
        super.onDestroyView();
    }

    @Override
    public void showSubjects(List<SubjectBean.DataBean> list) {
        AutoSizeCompat.autoConvertDensityOfGlobal(super.getResources());
        subjectAdapter.appendItems(list);
    }

    @Override
    public HomePresenter createPresenter() {
        return new HomePresenter(getActivity());
    }

    @Override
    public boolean isLazyLoad() {
        return true;
    }

    @Override
    public void onClick(View view) {
        // As wired here, the practice view opens the fixed evaluation URI and the evaluation view
        // opens the video guide.
        switch (view.getId()) {
            case R.id.lecture:
                lectureCourse();
                break;
            case R.id.practice:
                evaluation();
                break;
            case R.id.evaluation:
                videoGuide();
                break;
            case R.id.library:
                library();
                break;
            case R.id.course:
                clickCourse();
                break;
            default:
                break;
        }
    }
}
