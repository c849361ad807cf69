/*
 * Loads one mall item by id and shows its name, price, stock, HTML description and image banner,
 * then decides whether the user may go on to the confirm screen. initData asks MallDetailPresenter
 * for the detail together with the screen width. showMallDetail caches the balance, price, name
 * and first image in fields that the exchange click later reads. The exchange goes ahead only when
 * the balance is at least the price; otherwise a popup reports that there are too few 学习豆.
 */
package com.mitedor.tifen.activity.shopping;

import android.os.Bundle;
import android.text.Html;
import android.view.View;

import com.blankj.utilcode.util.SpanUtils;
import com.mitedor.tifen.base.BaseActivity;
import com.mitedor.tifen.bean.intrgral.MallDetailBean;
import com.youth.banner.indicator.CircleIndicator;

import app.adapter.BannerImageAdapter;
import e.app.core.databinding.MallDetailBinding;
import app.shop.presenter.MallDetailPresenter;
import app.mvp.view.MallDetailView;
import app.main.core.widget.HtmlImageGetter;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.lxj.xpopup.XPopup;

/**
 * 商品详情
 */
public class MallDetailActivity extends BaseActivity<MallDetailPresenter, MallDetailView> implements MallDetailView {
    /**
     * These stay null until showMallDetail runs, and until then the exchange click does nothing.
     */
    public String id, balance,cost, image,name;
    public MallDetailBinding binding;

    public static void start(String id) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        ActivityUtils.startActivity(bundle, MallDetailActivity.class);
    }

    @Override
    public View getContentView() {
        binding = MallDetailBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setStatusBarColor(2131099697);
        if (getIntent() != null) {
            id = getIntent().getExtras().getString("id");
        }

        binding.titleBar.tvTitle.setText("商品详情");
        binding.titleBar.ivBack.setOnClickListener(v -> onBackPressed());
        binding.banner.setIndicator(new CircleIndicator(this));

        addDebouncingViews(binding.tvExchange);
    }

    @Override
    public void initData() {
        // Runs after initView has read id from the extras; if the extra was absent, id is null
        // here.
        mPresenter.loadMallDetail(id, ScreenUtils.getScreenWidth());
    }

    @Override
    public MallDetailPresenter createPresenter() {
        return new MallDetailPresenter(this);
    }

    @Override
    public void showMallDetail(MallDetailBean.DataBean dataBean) {
        this.balance = dataBean.getBalance();
        this.cost = dataBean.getPrice();
        this.name = dataBean.getName();
        // image stays null when the list is empty, and the confirm screen then receives a null
        // URL.
        if (dataBean.getImages().size() > 0) {
            this.image = dataBean.getImages().get(0);
        }

        binding.tvName.setText(dataBean.getName());
        binding.tvPrice.setText(dataBean.getPrice());
        binding.tvStock.setText("库存：" + dataBean.getLeft_num() + "个");
        // Builds the unit-price line. setFontSize and setForegroundColor apply to the span
        // appended last, so only the price is enlarged to 20sp and coloured, while the label stays
        // plain.
        SpanUtils spanUtils = SpanUtils.with(binding.tvUnitPrice);
        spanUtils.append("单价：");
        spanUtils.append(dataBean.getPrice());
        spanUtils.setFontSize(20, true);
        spanUtils.setForegroundColor(getResources().getColor(2131100102));
        spanUtils.create();

        // The getter gets the description TextView so that images referenced in the HTML can be
        // loaded for it.
        HtmlImageGetter imageGetter = new HtmlImageGetter(this, binding.tvDescription);
        binding.tvDescription.setText(Html.fromHtml(dataBean.getDescription(), imageGetter, null));

        binding.banner.setAdapter(new BannerImageAdapter(this, dataBean.getImages(), 1));
    }

    @Override
    public void onClickView(View view) {
        switch (view.getId()){
            case 2131297475:

                // Both values must be non-empty; if either is empty, the click is ignored without
                // any message.
                if(!StringUtils.isEmpty(balance) && !StringUtils.isEmpty(cost)) {
                    // The values are compared as integers. For example, a balance of "120" against
                    // a cost of "100" opens the confirm screen, while a balance of "80" shows the
                    // popup.
                    if(Integer.parseInt(balance) >= Integer.parseInt(cost)){
                        MallConfirmActivity.start(id, image, name, cost);
                    }else {
                        // The confirm action is an empty lambda, so the popup only informs the
                        // user and any button just closes it.
                        new XPopup.Builder(this)
                                .asConfirm(null, "学习豆不足，还不能兑换！", () -> {
                                }).show();
                    }
                }

                break;
        }
    }
}
