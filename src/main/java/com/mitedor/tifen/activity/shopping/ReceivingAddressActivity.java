/*
 * Manages the user's delivery addresses: it loads them into a list with an empty view and offers
 * add, edit, set-default and delete. Add and edit open EditAddressActivity, while set-default and
 * delete go through AddressManagePresenter. Each success callback shows a toast and reloads the
 * list with loadAddresses. Delete first asks for confirmation in a popup.
 */
package com.mitedor.tifen.activity.shopping;

import android.os.Bundle;
import android.view.View;

import com.mitedor.tifen.base.BaseActivity;
import com.mitedor.tifen.bean.intrgral.AddressBean;

import app.ui.adapter2.AddressAdapter;
import e.app.core.databinding.ReceivingAddressBinding;
import app.shop.presenter.AddressManagePresenter;
import app.mvp.view.AddressView;
import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.XPopup;

import java.util.List;

/**
 * 收货地址
 */
public class ReceivingAddressActivity extends BaseActivity<AddressManagePresenter, AddressView> implements AddressView {
    public ReceivingAddressBinding binding;
    public AddressAdapter addressAdapter;


    @Override
    public AddressManagePresenter createPresenter() {
        return new AddressManagePresenter(this);
    }

    @Override
    public void onSetDefaultSuccess() {
        ToastUtils.showShort("设置成功");
        // The list is reloaded so that it shows the new default address.
        mPresenter.loadAddresses();
    }

    @Override
    public void onDeleteSuccess() {
        ToastUtils.showShort("删除成功");
        // The list is reloaded so that the deleted address disappears from it.
        mPresenter.loadAddresses();
    }

    @Override
    public View getContentView() {
        binding = ReceivingAddressBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void showAddresses(List<AddressBean.DataBean> list) {
        // Called for the first load from initData and again after each successful set-default or
        // delete.
        addressAdapter.appendItems(list);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setStatusBarColor(2131099697);
        binding.titleBar.tvTitle.setText("收货地址");
        binding.titleBar.ivBack.setOnClickListener(v -> onBackPressed());

        // Turns the title bar's right text into an 添加 button; the padding values are in pixels.
        binding.titleBar.tvRight.setText("添加");
        binding.titleBar.tvRight.setBackgroundResource(2131230819);
        binding.titleBar.tvRight.setTextColor(getResources().getColor(2131099747));
        binding.titleBar.tvRight.setPadding(25,5,25,5);
        binding.titleBar.tvRight.setVisibility(View.VISIBLE);
        // Every argument, including the id, is null, so the editor opens without an existing
        // address.
        binding.titleBar.tvRight.setOnClickListener(v -> EditAddressActivity.start(null, null, null,null, null, null));

        addressAdapter = new AddressAdapter();
        binding.rvAddress.setAdapter(addressAdapter);
        binding.rvAddress.setEmptyView(binding.layoutEmpty);
        addressAdapter.setOnEventClickListener(new AddressAdapter.OnEventClickListener() {
            @Override
            public void onEdit(String id, String cityCode, String cityName, String receiver, final String phone, final String postCode, final String address) {
                 // cityName is not forwarded; start takes the other values in this same order.
                 EditAddressActivity.start(id, cityCode, receiver, phone, postCode, address);
            }

            @Override
            public void onSetDefault(String id) {
                mPresenter.setDefaultAddress(id);
            }

            @Override
            public void onDelete(String id) {
                // mActivity is used because inside the anonymous listener "this" refers to the
                // listener. The deletion runs only when the user confirms.
                new XPopup.Builder(mActivity)
                .asConfirm(null, "确定删除地址?", () -> mPresenter.deleteAddress(id)).show();
            }
        });
    }

    @Override
    public void initData() {
        // The first load runs after initView has created the adapter that receives the results.
        mPresenter.loadAddresses();
    }
}
