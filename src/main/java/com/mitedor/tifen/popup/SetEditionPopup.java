/*
 * Lists editions in a RecyclerView bottom sheet, with an optional title and a height capped at 65%
 * of the screen. A tap clears the check flag on every edition and then sets it on the tapped one.
 * It refreshes the adapter, passes the tapped item's id and position to ValueListener, and then
 * dismisses. The check flags are written on the objects in the list the caller passed in, so the
 * caller sees the new selection.
 */
package com.mitedor.tifen.popup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitedor.tifen.R;
import com.mitedor.tifen.bean.increase.SetEditionGradeBean;
import com.lxj.xpopup.core.BottomPopupView;

import reactive.core.ObservableUtils;
import com.blankj.utilcode.util.StringUtils;
import e.m.a.n.listener.ValueListener;
import shared.module.app.view.adapter.EditionAdapter;
import shared.ui.core.display.ScreenUtils;

import java.util.List;

public class SetEditionPopup extends BottomPopupView {
    public TextView titleView;
    public RecyclerView editionList;
    public View divider;

    public EditionAdapter adapter;
    public Context context;
    public String title;
    public List<SetEditionGradeBean.DataBean> editions;
    public ValueListener listener;

    public SetEditionPopup(Context context, String title, List<SetEditionGradeBean.DataBean> editions, ValueListener listener) {
        super(context);
        this.context = context;
        this.title = title;
        this.editions = editions;
        this.listener = listener;
    }

    @Override
    public int getMaxHeight() {
        // For example, a screen 2000 px tall gives 1300. The int cast drops any fraction.
        return (int) (ScreenUtils.getScreenHeight(getContext()) * .65f);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        titleView = findViewById(R.id.title);
        divider = findViewById(R.id.divider);
        editionList = findViewById(R.id.edition_recycler);
        adapter = new EditionAdapter();
        editionList.setAdapter(adapter);
        editionList.setLayoutManager(new LinearLayoutManager(context));

        // The click handler uses the adapter position directly as an index into editions, so the
        // adapter must show the items in this list's order.
        adapter.setItems(editions);

        // A null or empty title hides the title and the divider together, so no line is left under
        // a missing heading.
        if (StringUtils.isEmpty(title)) {
            titleView.setVisibility(GONE);
            divider.setVisibility(GONE);
        } else {
            titleView.setText(title);
            divider.setVisibility(VISIBLE);
        }

        adapter.setOnItemClickListener((position, holder, v) -> {
            // The tapped item is set to true only after the clearing pass, so exactly one edition
            // ends up checked.
            ObservableUtils.fromList(editions).forEach(edition -> edition.setCheck(false));
            editions.get(position).setCheck(true);
            adapter.notifyDataSetChanged();
            // The listener is optional. Without it, a tap still updates the flags and closes the
            // popup.
            if (listener != null) {
                listener.accept(editions.get(position).getId(), position);
            }
            dismiss();
        });
    }

    @Override
    public int getImplLayoutId() {
        return 2131493294;
    }
}
