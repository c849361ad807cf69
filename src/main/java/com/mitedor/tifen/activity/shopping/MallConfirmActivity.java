/*
 * Shows the goods passed in as extras, lets the user pick a delivery address from a popup, and
 * submits the exchange through MallBuyPresenter. start packs four strings into a Bundle, and
 * initView reads them back under the same keys. A click on one debounced view asks the presenter
 * for addresses, which come back through showAddresses. The other debounced view submits with
 * whatever addressId the popup last set. On success the activity opens the success screen and
 * closes itself.
 */
package com.mitedor.tifen.activity.shopping;

import android.os.Bundle;
import android.view.View;

import com.blankj.utilcode.util.SpanUtils;
import com.mitedor.tifen.base.BaseActivity;
import com.mitedor.tifen.bean.intrgral.AddressBean;
import com.mitedor.tifen.bean.intrgral.MallBuyBean;
import com.mitedor.tifen.popup.AddressSelectedPopup;
import com.lxj.xpopup.core.BasePopupView;

import e.app.core.databinding.MallConfirmBinding;
import app.shop.presenter.MallBuyPresenter;
import app.mvp.view.MallBuyView;
import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.lxj.xpopup.XPopup;

import java.util.List;

/**
 * 兑换
 */
public class MallConfirmActivity extends BaseActivity<MallBuyPresenter, MallBuyView> implements MallBuyView  {

    /**
     * addressId stays null until the user picks an address in the popup, and buyMall receives it
     * as it is.
     */
    public String id, url, title, price, addressId;
    public MallConfirmBinding binding;

    /**
     * The keys used here must match the ones initView reads, or the fields stay null.
     */
    public static void start(String id, String url, String title, String price) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("url", url);
        bundle.putString("title", title);
        bundle.putString("price", price);
        ActivityUtils.startActivity(bundle, MallConfirmActivity.class);
    }

    @Override
    public View getContentView() {
        binding = MallConfirmBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setStatusBarColor(2131099697);
        if (getIntent() != null) {
            id = getIntent().getExtras().getString("id");
            url = getIntent().getExtras().getString("url");
            title = getIntent().getExtras().getString("title");
            price = getIntent().getExtras().getString("price");
        }

        binding.titleBar.tvTitle.setText("兑换");
        binding.titleBar.ivBack.setOnClickListener(v -> onBackPressed());

        binding.goodsInfo.tvName.setText(title);
        binding.goodsInfo.tvPrice.setText(price);
        // Glide loads the image URL into the goods image view and ties the request to this
        // activity's lifecycle.
        Glide.with(this).load(url).into(binding.goodsInfo.ivImage);
        // Registering both views sends their clicks to onClickView, where the view id picks the
        // action.
        addDebouncingViews(binding.llAddress, binding.tvExchange);
    }

    @Override
    public void initData() {

    }

    @Override
    public MallBuyPresenter createPresenter() {
        return new MallBuyPresenter(this);
    }

    @Override
    public void showAddresses(List<AddressBean.DataBean> addresses) {
        // With no saved address there is nothing to choose, so the address management screen opens
        // instead of an empty popup.
        if (addresses.size() > 0) {
            XPopup.Builder builder = new XPopup.Builder(this);
            BasePopupView addressPopup = new AddressSelectedPopup(this, "请选择地址", addresses,
                    (pickedAddressId, name, phone, detail) -> {
                        addressId = pickedAddressId;
                        binding.tvAddress.setText(detail);
                        SpanUtils.with(binding.tvConsignee).append(name + "   ").append(phone).create();
                    });

            builder.asCustom(addressPopup);
            addressPopup.show();
        } else {
            ActivityUtils.startActivity(ReceivingAddressActivity.class);
        }
    }

    @Override
    public void onClickView(View v) {
        switch (v.getId()) {
            case 2131297475:
                // The remark text is sent as typed, so it may be empty.
                mPresenter.buyMall(id, addressId, binding.etRemark.getText().toString());
                break;
            case 2131296958:
                mPresenter.loadAddresses();
                break;
        }
    }

    @Override
    public void onBuySuccess(MallBuyBean.DataBean data) {
        ActivityUtils.startActivity(ExchangeSucceededActivity.class);
        // finish removes the confirm screen, so going back from the success screen does not return
        // here.
        finish();
    }
}
