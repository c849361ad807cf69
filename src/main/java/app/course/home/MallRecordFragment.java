/*
 * Lists the points-mall exchange records for one state and opens a record's detail when it is
 * tapped. newInstance stores the state in the arguments, and initView reads it back and sets up
 * the recycler with its empty view. loadData then asks the presenter, and showRecords keeps the
 * returned list and hands it to the adapter.
 */
package app.course.home;

import android.os.Bundle;
import android.view.View;

import com.mitedor.tifen.activity.shopping.ExchangeDetailActivity;
import com.mitedor.tifen.bean.intrgral.MallRecordBean;

import app.ui.adapter2.MallRecordAdapter;
import app.mvp.base.BaseMvpFragment;
import app.mvp.view.MallRecordView;
import app.shop.presenter.MallRecordPresenter;
import app.ui.binding.MallRecordBinding;

import java.util.List;

/** 积分商城兑换记录列表 Fragment：按 state 加载记录，列表为空时显示空视图，
 *  点击条目进入兑换详情（records 为空时不响应）。 */
public class MallRecordFragment extends BaseMvpFragment<MallRecordPresenter, MallRecordView> implements MallRecordView {

    public int state;
    public MallRecordAdapter adapter;
    public List<MallRecordBean.DataBean> records;
    public MallRecordBinding binding;

    /**
     * Create the fragment through this factory so initView finds the state; a fragment built
     * without it loads state 0.
     */
    public static MallRecordFragment newInstance(int state) {
        MallRecordFragment fragment = new MallRecordFragment();
        Bundle args = new Bundle();
        args.putInt("state", state);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View createView() {
        binding = MallRecordBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void loadData() {
        presenter.loadMallRecords(state);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // state comes from the newInstance arguments.
        if (getArguments() != null) {
            state = getArguments().getInt("state", 0);
        }
        adapter = new MallRecordAdapter();
        binding.recycler.setAdapter(adapter);
        // The recycler shows the empty layout on its own when the adapter has no items.
        binding.recycler.setEmptyView(binding.emptyBinding.getRoot());
        binding.recycler.setOnItemClickListener((parent, view, position, id) -> {
            // Taps before any data arrives, or on an empty list, do nothing; otherwise position
            // indexes the list from the last showRecords call.
            if (records != null && records.size() > 0) {
                MallRecordBean.DataBean record = records.get(position);
                ExchangeDetailActivity.start(record.getId());
            }
        });
    }

    @Override
    public MallRecordPresenter createPresenter() {
        return new MallRecordPresenter(getActivity());
    }

    @Override
    public void showRecords(MallRecordBean bean) {
        // Kept so that item clicks can map a position back to a record id.
        records = bean.getData();
        adapter.appendItems(records);
    }
}
