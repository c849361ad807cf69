/*
 * Lists a class's pictures grouped by creation day, with pull-to-refresh and paged loading through
 * PicturePresenter. initData and a refresh load page 1 with refresh set to true; load-more raises
 * pageNum and asks for that page with refresh set to false. The presenter answers through
 * showPictures, which builds day groups from the received items. It sorts the groups with
 * PictureHeadComparator, reverses them, and hands them to PictureHeadAdapter, clearing the adapter
 * first only on refresh.
 */
package com.mitedor.tifen.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.mitedor.tifen.R;
import com.mitedor.tifen.base.BaseActivity;
import com.mitedor.tifen.bean.PictureBean;
import com.mitedor.tifen.bean.PictureHeadBean;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.TimeUtils;
import app.ui.adapter3.PictureHeadAdapter;
import app.mvp.view.PictureView;
import app.databinding.ActivityClassFileBinding;
import app.presenter.PicturePresenter;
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

public class ClassFileActivity extends BaseActivity<PicturePresenter, PictureView> implements PictureView {

    public ActivityClassFileBinding binding;
    public PictureHeadAdapter adapter;
    /**
     * Last page requested; reset to 1 on refresh and raised before each load-more.
     */
    public int pageNum=1;
    public String classId;
    /**
     * Scratch state for showPictures, cleared at the start of every call: a map from each day
     * string to that day's items, the head rows built from it, and the distinct day strings.
     */
    public Map<String, List<PictureBean.DataBean>> picturesByDate=new HashMap();
    public List<PictureHeadBean> headBeans= new ArrayList<>();
    public ArrayList<String> dates = new ArrayList<>();
    public LinearLayout emptyView;


    public static void start(String classId){
        Bundle bundle = new Bundle();
        bundle.putString("class_id",classId);
        ActivityUtils.startActivity(bundle,ClassFileActivity.class);
    }

    @Override
    public PicturePresenter createPresenter() {
        return new PicturePresenter(this);
    }

    @Override
    public void initData() {
        pageNum=1;
        // Does the same as the refresh listener, passing the literal 1 after resetting pageNum.
        mPresenter.loadPicture(classId,"0",String.valueOf(1),true);

    }

    @Override
    public View getContentView() {
        binding=ActivityClassFileBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setStatusBarColor(2131099697);
        emptyView = findViewById(R.id.layout_empty);
        if (getIntent()!=null){
            classId = getIntent().getExtras().getString("class_id");

        }
        binding.includeTitle.tvTitle.setText("文件");
        binding.includeTitle.ivBack.setOnClickListener(view -> onBackPressed());
        adapter = new PictureHeadAdapter(this);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.refreshLayout.setOnRefreshListener(refreshLayout -> {
            pageNum=1;
            mPresenter.loadPicture(classId,"0",String.valueOf(1),true);

            // The indicator closes after a fixed 500 ms, whenever the presenter answers.
            refreshLayout.finishRefresh(500);
        });
        binding.refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            pageNum++;
            mPresenter.loadPicture(classId,"0",String.valueOf(pageNum),false);
            refreshLayout.finishLoadMore(500);
        });

    }

    @Override
    public void showPictures(List<PictureBean.DataBean> dataBeans, boolean refresh) {
        // Because of this clearing, each call groups only the items it receives; items from the
        // same day on another page are not merged into these groups.
        headBeans.clear();
        dates.clear();
        picturesByDate.clear();
        if (refresh) {
            // The empty view follows refresh results only; an empty load-more leaves it as it was.
            emptyView.setVisibility(dataBeans!=null&&dataBeans.size() > 0 ? View.GONE : View.VISIBLE);
            adapter.clearItems();
        }
        if (dataBeans!=null&&dataBeans.size()>0) {
            // Observable.fromIterable with no scheduler runs synchronously, so dates is complete
            // and free of duplicates before the next pipeline reads it.
            Observable.fromIterable(dataBeans)
                    .subscribe(new Observer<PictureBean.DataBean>() {
                        @Override
                        public void onSubscribe(Disposable disposable) {

                        }

                        @Override
                        public void onNext(PictureBean.DataBean dataBean) {
                            // Each item's create_time is parsed and reformatted to yyyy/MM/dd, so
                            // items from the same calendar day share one key.
                            String day = TimeUtils.millis2String(TimeUtils.string2Millis(dataBean.getCreate_time()), "yyyy/MM/dd");
                            dates.add(day);
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {
                            // Replaces the field itself; the next fromIterable(dates) sees the new
                            // list because it is evaluated after this subscribe returns.
                            dates=ListUtils.removeDuplicate(dates);



                        }
                    });
            // Every item is scanned again for each distinct day, so the cost is days times items.
            // Three items over two days give two map entries, one of them holding two items.
            Observable.fromIterable(dates)
                    .subscribe(date -> {
                        List<PictureBean.DataBean> dayPictures = new ArrayList<>();
                        for (int j = 0; j < dataBeans.size(); j++) {
                            String itemDay = TimeUtils.millis2String(TimeUtils.string2Millis(dataBeans.get(j).getCreate_time()), "yyyy/MM/dd");
                            if (date.equals(itemDay)) {
                                dayPictures.add(dataBeans.get(j));
                            }
                        }
                        picturesByDate.put(date, dayPictures);
                    });

            //按日期分组存储DataBean
            for (Map.Entry<String, List<PictureBean.DataBean>> entry : picturesByDate.entrySet()) {
                PictureHeadBean headBean = new PictureHeadBean();
                headBean.setHead_time(entry.getKey());
                headBean.setDataBeans(entry.getValue());
                headBeans.add(headBean);
            }
            // HashMap gives no order, so the groups are sorted with PictureHeadComparator and then
            // reversed.
            Collections.sort(headBeans, new PictureHeadComparator());
            Collections.reverse(headBeans);
            // Reached only when the response has items; on refresh the adapter was already cleared
            // above.
            adapter.setData(headBeans,refresh);
        }
    }
}
