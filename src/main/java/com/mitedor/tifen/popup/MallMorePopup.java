/*
 * Part-shadow popup that shows MallMoreBean items in a vertical list and reports the position and
 * id of a tapped item. The constructor keeps the context, items and listener. onCreate() binds the
 * RecyclerView, gives it a LinearLayoutManager built from the stored context, fills the adapter
 * and wires the click.
 */
package com.mitedor.tifen.popup;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitedor.tifen.bean.intrgral.MallMoreBean;
import com.lxj.xpopup.impl.PartShadowPopupView;

import app.ui.adapter3.MallMoreAdapter;

import java.util.List;

/**
 * Part-shadow list popup. Each item click is passed to the listener and then dismiss() is called.
 */
public class MallMorePopup extends PartShadowPopupView {

    public RecyclerView recyclerView;
    public Context context;
    public MallMoreAdapter adapter;
    public List<MallMoreBean.DataBean> items;
    public MallItemListener listener;

    public interface MallItemListener {
        void onItemSelected(int position, String id);
    }

    public MallMorePopup(Context context, List<MallMoreBean.DataBean> items, MallItemListener listener) {
        super(context);
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getImplLayoutId() {
        return 2131493296;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.recyclerView = findViewById(2131297205);
        this.adapter = new MallMoreAdapter();
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.context));
        this.adapter.appendItems(items);
        // dismiss() runs after every click, whether or not a listener is set.
        this.adapter.setOnItemClickListener(( position, id, name) -> {
            if (listener != null) {
                // The adapter callback also supplies the item name, but it is not passed on. Only
                // the position and id reach the listener.
                listener.onItemSelected(position,id);
            }
            dismiss();
        });
    }
}
