/*
 * Shows a bottom sheet with a title and a one-column list of address choices, taken from whichever
 * of three lists the type selects, and reports the tapped row to a listener before closing. The
 * list to show must be supplied through its setter before the popup is created, because onCreate
 * reads it only once while building the adapter. Later setter calls do not refresh the rows.
 */
package com.mitedor.tifen.popup;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitedor.tifen.R;
import com.mitedor.tifen.bean.intrgral.AddressCityBean;
import com.lxj.xpopup.core.BottomPopupView;

import app.ui.adapter3.AddressCityAdapter;

import java.util.List;

public class AddressPopup extends BottomPopupView {

    public TextView titleView;
    public RecyclerView recyclerView;
    public AddressCityAdapter adapter;

    public Context context;
    public String title;
    public int type;
    public OnAddressPickedListener listener;
    /**
     * Only one of areaData, addressData and cityData is read, chosen by type; the other two may
     * stay unset.
     */
    public List<AddressCityBean.CityBean.AreaBean> areaData;
    public List<AddressCityBean> addressData;
    public List<AddressCityBean.CityBean> cityData;

    public AddressPopup(Context context, String title, int type, OnAddressPickedListener listener) {
        super(context);
        this.context = context;
        this.title = title;
        this.type = type;
        this.listener = listener;

    }

    public void setAddressData(List<AddressCityBean> addressData) {
        this.addressData = addressData;
    }

    public void setAreaData(List<AddressCityBean.CityBean.AreaBean> areaData) {
        this.areaData = areaData;
    }

    public void setCityData(List<AddressCityBean.CityBean> cityData) {
        this.cityData = cityData;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.popup_address_layout;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        titleView = findViewById(R.id.title);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new AddressCityAdapter(type);
        recyclerView.setAdapter(adapter);
        titleView.setText(title);
        // type 1: provinces, 2: cities, otherwise: areas
        if (type == 1) {
            adapter.appendItems(addressData);
        } else if (type == 2) {
            adapter.appendItems(cityData);
        } else {
            adapter.appendItems(areaData);
        }
        // On a tap, the listener, if one was given, receives the position, id, text and value from
        // the adapter; the popup then dismisses itself even when no listener is set.
        adapter.setOnItemClickListener((position, id, text, value) -> {
            if (listener != null) {
                listener.onPicked(position, id, text, value);
            }
            dismiss();
        });

    }

    public interface OnAddressPickedListener {
        void onPicked(int position, String id, String text, String value);
    }


}
