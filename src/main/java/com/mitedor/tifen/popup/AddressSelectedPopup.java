/*
 * Lists saved addresses in a bottom sheet under a title and, on a tap, passes the chosen entry's
 * id, text, phone and address to a listener before closing. The address list is given to the
 * constructor and appended to the adapter once in onCreate.
 */
package com.mitedor.tifen.popup;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitedor.tifen.R;
import com.mitedor.tifen.bean.intrgral.AddressBean;
import com.lxj.xpopup.core.BottomPopupView;

import app.ui.adapter3.AddressAdapter;

import java.util.List;

public class AddressSelectedPopup extends BottomPopupView {

    public TextView titleView;
    public RecyclerView recyclerView;
    public AddressAdapter adapter;

    public Context context;
    public String title;
    public OnAddressSelectedListener listener;
    public List<AddressBean.DataBean> addresses;


    public AddressSelectedPopup(Context context, String title, List<AddressBean.DataBean> addresses, OnAddressSelectedListener listener) {
        super(context);
        this.context = context;
        this.title = title;
        this.addresses = addresses;
        this.listener = listener;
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
        adapter = new AddressAdapter();
        recyclerView.setAdapter(adapter);
        adapter.appendItems(addresses);
        titleView.setText(title);
        adapter.setOnItemClickListener((position, id, text) -> {
            if (listener != null) {
                // Phone and address come from addresses.get(position), so the adapter's row order
                // must match this list, which holds because the adapter was filled from the same
                // list. If the list is changed or shortened after creation, the position can point
                // at another entry or fall out of range.
                listener.onPicked(id, text, addresses.get(position).getPhone(), addresses.get(position).getAddress());
            }
            dismiss();
        });

    }

    public interface OnAddressSelectedListener {
        void onPicked(String id, String text, String phone,String address);
    }

}
