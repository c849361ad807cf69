/*
 * Shipping-address form that is pre-filled from intent extras and saved through
 * AddressEditPresenter. Region is picked in three chained popups. The province list is parsed from
 * the bundled raw address JSON on every province tap, the chosen province supplies cityList, the
 * chosen city supplies areaList, and only the chosen area sets cityCode. submitAddress reads the
 * form back, joins the three region names into one string and hands everything to the presenter.
 * The presenter's success callback then closes the screen after a short delay.
 */
package com.mitedor.tifen.activity.shopping;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.mitedor.tifen.R;
import com.mitedor.tifen.base.BaseActivity;
import com.mitedor.tifen.bean.intrgral.AddressCityBean;
import com.mitedor.tifen.popup.AddressPopup;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import app.ui.binding.ActivityEditAddressBinding;
import app.shop.presenter.AddressEditPresenter;
import app.mvp.view.AddressEditView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.blankj.utilcode.util.ActivityUtils;
import com.lxj.xpopup.XPopup;

/**
 * 填写收货地址
 */

public class EditAddressActivity extends BaseActivity<AddressEditPresenter, AddressEditView> implements AddressEditView {

    public ActivityEditAddressBinding binding;
    /**
     * addressId and cityCode start from the extras, and the other text values are read back from
     * the views in submitAddress. cityCode is cleared whenever the province or city changes and is
     * set again only by an area choice.
     */
    public String addressId, receiver, phone, postCode, address, cityCode, fullAddress, province, city, district;
    /**
     * Parsed again from the raw resource on each province tap. It stays null when parsing fails
     * before the first success.
     */
    public List<AddressCityBean> provinceList;
    /**
     * Starts empty, so the city popup refuses to open until a province has been picked.
     */
    public List<AddressCityBean.CityBean> cityList = new ArrayList<>();
    /**
     * Starts empty, so the area popup refuses to open until a city has been picked.
     */
    public List<AddressCityBean.CityBean.AreaBean> areaList = new ArrayList<>();

    @Override
    public View getContentView() {
        binding = ActivityEditAddressBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public AddressEditPresenter createPresenter() {
        return new AddressEditPresenter(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setStatusBarColor(R.color.color_f8f8f8);
        if (getIntent() != null) {
            // Reads the six keys that start puts in its bundle. A key that was not passed comes
            // back null.
            addressId = getIntent().getExtras().getString("id");
            cityCode = getIntent().getExtras().getString("citycode");
            receiver = getIntent().getExtras().getString("receiver");
            phone = getIntent().getExtras().getString("phone");
            postCode = getIntent().getExtras().getString("postcode");
            address = getIntent().getExtras().getString("address");
        }

        addDebouncingViews(binding.textProvince, binding.textCity, binding.textArea, binding.textSave);
        binding.headLayout.textTitle.setText("填写收货地址");
        binding.headLayout.layoutLeft.setOnClickListener(v -> onBackPressed());
        // Name, phone and detail are pre-filled only when id, phone and receiver are all
        // non-empty. The post code is filled on its own whenever it is present.
        if (!StringUtils.isEmpty(addressId) && !StringUtils.isEmpty(phone) && !StringUtils.isEmpty(receiver)) {
            binding.editName.setText(receiver);
            binding.editPhone.setText(phone);
            binding.editDetail.setText(address);
        }
        if (!StringUtils.isEmpty(postCode)) {
            binding.editPostCode.setText(postCode);
        }
    }

    @Override
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.text_province: // 选择省份
                parseAddressJson();
                if (null == provinceList || provinceList.size() == 0) {
                    ToastUtils.showShort("获取省份信息出错了");
                    return;
                }
                // A new province blanks the city and area text, replaces cityList and drops areaList
                // and cityCode, so no city or area of the old province remains.
                AddressPopup provincePopup = new AddressPopup(this, "请选择省份", 1, (position, key, name, code) -> {
                    binding.textProvinceValue.setText(name);
                    binding.textCityValue.setText("");
                    binding.textAreaValue.setText("");
                    cityList = provinceList.get(position).getCity();
                    areaList = new ArrayList<>();
                    cityCode = null;
                });
                provincePopup.setAddressData(provinceList);
                new XPopup.Builder(this).asCustom(provincePopup);
                provincePopup.show();
                break;
            case R.id.text_city: // 选择市
                if (null == cityList || cityList.size() == 0) {
                    ToastUtils.showShort("请先选择省份");
                    return;
                }
                // A city choice clears only the area text and cityCode, keeps the province, and
                // loads that city's areas.
                AddressPopup cityPopup = new AddressPopup(this, "请选择城市", 2, (position, key, name, code) -> {
                    binding.textCityValue.setText(name);
                    binding.textAreaValue.setText("");
                    areaList = cityList.get(position).getArea();
                    cityCode = null;
                });
                cityPopup.setCityData(cityList);
                new XPopup.Builder(this).asCustom(cityPopup);
                cityPopup.show();
                break;
            case R.id.text_area: // 选择区
                if (null == areaList || areaList.size() == 0) {
                    ToastUtils.showShort("请先选择省份城市");
                    return;
                }
                // Only this callback sets cityCode. If the user changes province or city and saves
                // without picking a new area, a null code is sent.
                AddressPopup areaPopup = new AddressPopup(this, "请选择地区", 3, (position, key, name, code) -> {
                    cityCode = code;
                    binding.textAreaValue.setText(name);
                });
                areaPopup.setAreaData(areaList);
                new XPopup.Builder(this).asCustom(areaPopup);
                areaPopup.show();
                break;
            case R.id.text_save: // 保存
                submitAddress();
                break;
            default:
        }
    }

    /**
     * 提交地址
     */
    public final void submitAddress() {
        receiver = binding.editName.getText().toString();
        phone = binding.editPhone.getText().toString();
        province = binding.textProvinceValue.getText().toString();
        city = binding.textCityValue.getText().toString();
        district = binding.textAreaValue.getText().toString();
        address = binding.editDetail.getText().toString();
        postCode = binding.editPostCode.getText().toString();
        // The three region names are joined with no separator. For example, province "A", city "B"
        // and area "C" give "ABC".
        fullAddress = province + city + district;
        // No field is checked here. Empty strings and a null cityCode reach the presenter as they
        // are.
        mPresenter.saveAddress(addressId, cityCode, fullAddress, receiver, phone, postCode, address);
    }

    /**
     * 解析地址数据
     */
    public final void parseAddressJson() {
        try {
            JSONObject jsonObject = new JSONObject(readAddressJson());
            // Expects a top-level object whose "address" array holds the provinces. A
            // JSONException is only printed and leaves provinceList as it was, and the caller then
            // shows a toast if the list is still null or empty.
            JSONArray jsonArray = jsonObject.getJSONArray("address");
            provinceList = GsonUtils.fromJson(jsonArray.toString(), new TypeToken<List<AddressCityBean>>() {
            }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 读取地址数据
     */
    public final String readAddressJson() {
        StringBuilder builder = new StringBuilder();
        try {
            // If an IOException occurs, the builder is never appended, so an empty string is
            // returned. The JSONObject constructor then fails, and parseAddressJson handles that
            // failure.
            InputStream inputStream = getResources().openRawResource(R.raw.address);
            // 先收集全部字节再解码，避免多字节字符被缓冲区截断
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            int n;
            byte[] buffer = new byte[1024];
            while ((n = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, n);
            }
            inputStream.close();
            builder.append(outputStream.toString("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return builder.toString();
    }

    @Override
    public void showSaveSuccess() {
        ToastUtils.showShort("保存成功");
        // The screen closes 1200 ms after the toast, so the message is visible first. The delayed
        // finish is posted on the main looper.
        new Handler(getMainLooper()).postDelayed(this::finish, 1200);
    }

    /**
     * 填写地址
     */
    public static void start(String id, String cityCode, String receiver, String phone, String postCode, String address) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("citycode", cityCode);
        bundle.putString("receiver", receiver);
        bundle.putString("phone", phone);
        bundle.putString("postcode", postCode);
        bundle.putString("address", address);
        ActivityUtils.startActivity(bundle, EditAddressActivity.class);
    }
}
