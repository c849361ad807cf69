/*
 * Shows a class's pictures grouped by day, newest group order last-reversed, with pull-to-refresh
 * and load-more. start passes the class id in the bundle, initView reads it and wires the list and
 * both refresh listeners, and initData, refresh and load-more all ask the presenter for a page.
 * The presenter answers through showPictures, which turns the flat list into one header item per
 * yyyy/MM/dd day and hands those to the adapter, clearing it first on refresh. The collections
 * dateList, dateGroups and headBeans are scratch state rebuilt on every call.
 */
package com.mitedor.tifen.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.mitedor.tifen.base.BaseActivity;
import com.mitedor.tifen.bean.PictureBean;
import com.mitedor.tifen.bean.PictureHeadBean;

import core.main.app.ui.adapter.PictureAdapter;
import app.mvp.view.PictureView;
import core.main.app.binding.ActivityPictureBinding;
import app.presenter.PicturePresenter;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.TimeUtils;
import app.utils.ListUtils;
import app.widget.sort.PictureHeadComparator;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PictureActivity extends BaseActivity<PicturePresenter, PictureView> implements PictureView {

    /**
     * Read from the "class_id" extra in initView and passed unchanged to every loadPicture call.
     */
    private String classId;//班级id
    /**
     * Reset to 1 on the first load and on refresh, raised by one on load-more, and sent to the
     * presenter as a string.
     */
    private int page = 1;
    private ActivityPictureBinding binding;
    /**
     * Maps a day string to the pictures created that day; cleared at the start of showPictures, so
     * it only ever holds the latest page.
     */
    private Map<String, List<PictureBean.DataBean>> dateGroups = new HashMap<>();
    private List<PictureHeadBean> headBeans = new ArrayList<>();

    private PictureAdapter adapter;
    private LinearLayout emptyView;
    /**
     * Distinct day strings of the current page, in first-seen order after deduplication.
     */
    private ArrayList<String> dateList = new ArrayList<>();

    /**
     * 图片
     *
     * @param classId 班级id
     */
    public static void start(String classId) {
        Bundle bundle = new Bundle();
        bundle.putString("class_id", classId);
        ActivityUtils.startActivity(bundle, PictureActivity.class);
    }


    @Override
    public PicturePresenter createPresenter() {
        return new PicturePresenter(this);
    }

    @Override
    public void showPictures(List<PictureBean.DataBean> dataBeanList, boolean isRefresh) {
        // Clearing first means each call groups only the list it was given, never pictures from
        // earlier pages.
        headBeans.clear();
        dateList.clear();
        dateGroups.clear();
        if (isRefresh) {
            // Only a refresh decides the empty view: it shows when the new list is null or empty,
            // while load-more leaves it as it was.
            emptyView.setVisibility(dataBeanList != null && dataBeanList.size() > 0 ? View.GONE : View.VISIBLE);
            adapter.clearItems();
        }
        if (dataBeanList != null && dataBeanList.size() > 0) {
            //对日期数据进行去重
            Observable.fromIterable(dataBeanList).subscribe(new Observer<PictureBean.DataBean>() {

                @Override
                public void onSubscribe(Disposable disposable) {

                }


                @Override
                public void onNext(PictureBean.DataBean dataBean) {
                    // The create_time string is parsed to millis and reformatted as a day, so
                    // pictures from different hours of one day share the same key.
                    String time = TimeUtils.millis2String(TimeUtils.string2Millis(dataBean.getCreate_time()), "yyyy/MM/dd");
                    dateList.add(time);
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {
                    dateList = ListUtils.removeDuplicate(dateList);
                }
            });
            // For each distinct day the whole page is scanned again, so the cost grows as days
            // times pictures.
            Observable.fromIterable(dateList).subscribe(date -> {
                //按日期进行分组
                List<PictureBean.DataBean> dataBeans = new ArrayList<>();

                for (int i = 0; i < dataBeanList.size(); i++) {
                    String time = TimeUtils.millis2String(TimeUtils.string2Millis(dataBeanList.get(i).getCreate_time()), "yyyy/MM/dd");
                    if (date.equals(time)) {
                        dataBeans.add(dataBeanList.get(i));
                    }
                }
                dateGroups.put(date, dataBeans);
            });

            //把分好组数据集合加入头部集合
            for (Map.Entry<String, List<PictureBean.DataBean>> entry : dateGroups.entrySet()) {
                PictureHeadBean headBean = new PictureHeadBean();
                headBean.setHead_time(entry.getKey());
                headBean.setDataBeans(entry.getValue());
                headBeans.add(headBean);
            }

            Collections.sort(headBeans, new PictureHeadComparator());
            // The final order is the reverse of what PictureHeadComparator defines.
            Collections.reverse(headBeans);
            adapter.addItems(headBeans, isRefresh);

        }
    }

    @Override
    public View getContentView() {
        binding = ActivityPictureBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initData() {
        page = 1;
        mPresenter.loadPicture(classId, "1", String.valueOf(page), true);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setStatusBarColor(2131099697);

        emptyView = findViewById(2131296846);
        if (getIntent() != null) {
            classId = getIntent().getExtras().getString("class_id");
        }
        binding.titleBar.tvTitle.setText("图片");
        binding.titleBar.ivBack.setOnClickListener(v -> onBackPressed());

        adapter = new PictureAdapter();
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.refreshLayout.setOnRefreshListener(refreshLayout -> {
            page = 1;
            mPresenter.loadPicture(classId, "1", String.valueOf(page), true);
            // The refresh indicator closes on a fixed 500 ms delay, not when showPictures runs.
            refreshLayout.finishRefresh(500);
        });
        binding.refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // The page number advances before the request, so load-more always asks for the page
            // after the last one requested.
            page++;
            mPresenter.loadPicture(classId, "1", String.valueOf(page), false);
            refreshLayout.finishLoadMore(500);
        });


    }
}
