/*
 * Lists mall items in a two-column grid and lets the user filter them by category and by sort
 * order through one shared dropdown popup. One debounced view sets editingCategory to true and
 * asks the presenter for the category list. The other sets it to false and builds two fixed sort
 * options locally, then opens showSortPopup. Picking an option stores it in category or sort and
 * reloads the items with both filters. The results arrive in showMallItems.
 */
package com.mitedor.tifen.activity.shopping;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.mitedor.tifen.base.BaseActivity;
import com.mitedor.tifen.bean.intrgral.MallItemBean;
import com.mitedor.tifen.bean.intrgral.MallMoreBean;
import com.mitedor.tifen.popup.MallMorePopup;
import com.lxj.xpopup.core.BasePopupView;

import e.app.core.adapter.mall.MallItemAdapter;
import e.app.core.databinding.MallMoreBinding;
import app.shop.presenter.MallListPresenter;
import app.main.core.util.DisplayUtils;
import app.mvp.view.MallListView;
import app.main.core.widget.GridSpacingItemDecoration;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupPosition;

import java.util.ArrayList;
import java.util.List;

public class MallMoreActivity extends BaseActivity<MallListPresenter, MallListView> implements MallListView {
    /**
     * Both start null, so the first load in initData passes no filter.
     */
    public String category, sort;
    public MallItemAdapter adapter;
    public MallMoreBinding binding;
    /**
     * A shared flag that the popup callback reads to decide which filter the picked option
     * replaces.
     */
    public boolean editingCategory = true;

    @Override
    public View getContentView() {
        binding = MallMoreBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setStatusBarColor(2131099697);
        binding.titleBar.tvTitle.setText("商品分类");
        binding.titleBar.ivBack.setOnClickListener(v -> onBackPressed());

        binding.emptyView.tvEmpty.setText("没有相关商品");

        adapter = new MallItemAdapter();
        binding.rvGoods.setAdapter(adapter);
        binding.rvGoods.setLayoutManager(new GridLayoutManager(this, 2));
        // Spacing of 15dp is converted to pixels before it reaches the decoration for the
        // two-column grid.
        binding.rvGoods.addItemDecoration(new GridSpacingItemDecoration(2, DisplayUtils.dp2px(this, 15.0F), false));
        addDebouncingViews(binding.tvCategory, binding.tvSort);
    }

    @Override
    public void initData() {
        mPresenter.loadMallItems(category, sort);
    }

    @Override
    public MallListPresenter createPresenter() {
        return new MallListPresenter(this);
    }

    @Override
    public void showMallItems(List<MallItemBean.DataBean> items) {
        adapter.appendItems(items);
        // The empty view shows only when this batch has no items; for example, a filter that
        // returns 0 items shows 没有相关商品.
        binding.emptyView.getRoot().setVisibility(items.size() > 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showSortPopup(List<MallMoreBean.DataBean> sort_list) {
        XPopup.Builder builder = new XPopup.Builder(this);
        // The popup is anchored to the filter bar and opens below it.
        builder.atView(binding.llFilter);
        builder.popupPosition(PopupPosition.Bottom);

        BasePopupView popupView = new MallMorePopup(this, sort_list,
                (position, optionId) -> {
                    // editingCategory must be set in onClickView before the popup opens, or the
                    // choice updates the wrong filter.
                    if (editingCategory) {
                        category = optionId;
                        // When a category is picked, it is reloaded together with the current
                        // sort, so both filters apply; the same holds the other way for a new
                        // sort.
                        mPresenter.loadMallItems(optionId, sort);
                    } else {
                        sort = optionId;
                        mPresenter.loadMallItems(category, optionId);
                    }
                });

        builder.asCustom(popupView);
        popupView.show();
    }

    @Override
    public void onClickView(View v) {
        switch (v.getId()) {
            case 2131297440:
                editingCategory = true;
                // Only the flag is set here; the category options themselves come back from the
                // presenter.
                mPresenter.loadMallList();
                break;
            case 2131297618:
                editingCategory = false;
                buildSortOptions();
                break;
        }
    }

    /**
     * The sort options are fixed and built locally: "index" for the default order and "hot" for
     * popularity. These ids are what loadMallItems receives as sort.
     */
    public final void buildSortOptions(){
        List<MallMoreBean.DataBean> options = new ArrayList<>();
        MallMoreBean.DataBean defaultSort = new MallMoreBean.DataBean();
        defaultSort.setId("index");
        defaultSort.setName("默认排序");
        options.add(defaultSort);
        MallMoreBean.DataBean hotSort = new MallMoreBean.DataBean();
        hotSort.setId("hot");
        hotSort.setName("热度");
        options.add(hotSort);
        showSortPopup(options);
    }
}
