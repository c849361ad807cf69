/*
 * Popup that lists the error types held in an ErrorTypeBean under a heading chosen by subject
 * type, and reports a tapped type to an optional listener. The constructor stores the bean and
 * builds the views at once through initView(). setListener can be called after construction,
 * because the click handler reads listener only at click time.
 */
package com.mitedor.tifen.popup;

import android.content.Context;
import android.widget.ListView;
import android.widget.TextView;

import com.mitedor.tifen.bean.error.ErrorTypeBean;
import com.lxj.xpopup.core.BasePopupView;

import app.ui.adapter.ErrorTypeAdapter;

/**
 * Views are built in the constructor through initView, not in onCreate().
 */
public class LoadErrorPopup extends BasePopupView {


    public ErrorTypeAdapter errorAdapter;

    public ErrorTypeBean errorType;

    public TextView titleView;
    public ListView listView;

    public ErrorSelectListener listener;

    public interface ErrorSelectListener{
        void onErrorSelected(String id,String name);
    }

    public LoadErrorPopup(Context context, ErrorTypeBean errorType) {
        super(context);
        this.errorType = errorType;
        initView();
    }

    @Override
    public int getPopupLayoutId() {
        return 2131493289;
    }

    public final void initView() {
        titleView = findViewById(2131297645);
        listView = findViewById(2131296872);
        if (errorType != null) {
            // Subject type 1 selects the first heading text. Any other value, including 0, selects
            // the second.
            if (errorType.getSubject_type() == 1) {
                titleView.setText("文科类");
            } else {
                titleView.setText("理科类");
            }
            // The adapter and data are bound only when errorType is non-null. With a null bean,
            // the list has no adapter.
            errorAdapter = new ErrorTypeAdapter();
            listView.setAdapter(errorAdapter);
            errorAdapter.appendItems(errorType.getData());
        }
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // dismiss() runs only when data has items. A click with empty data leaves the popup open.
            if (errorType.getData() != null && errorType.getData().size() > 0) {
                if (listener != null) {
                    listener.onErrorSelected(errorType.getData().get(position).getId(),errorType.getData().get(position).getName());
                }
                dismiss();
            }
        });
    }

    public void setListener(ErrorSelectListener listener){
        this.listener = listener;
    }
}
