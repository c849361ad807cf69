package com.mitedor.tifen.popup;

import android.content.Context;
import android.widget.TextView;

import com.mitedor.tifen.bean.learning.SubjectBean;
import com.mitedor.tifen.view.FixItemListView;
import com.lxj.xpopup.core.BottomPopupView;

import app.ui.adapter.SubjectAdapter;
import com.blankj.utilcode.util.StringUtils;

import java.util.List;

/**
 * Bottom popup listing subjects. A click reports the subject's id and name, then calls dismiss().
 */
public class GrowUpSubjectPopup extends BottomPopupView {
    public String title;
    public List<SubjectBean.DataBean> subjects;
    public TextView titleView;
    public FixItemListView listView;
    public SubjectAdapter subjectAdapter;
    public ItemSelectListener listener;

    public GrowUpSubjectPopup(Context context, String title, List<SubjectBean.DataBean> subjects, ItemSelectListener listener) {
        super(context);
        this.title = title;
        this.subjects = subjects;
        this.listener = listener;
    }

    @Override
    public int getImplLayoutId() {
        return 2131493290;
    }

    public interface ItemSelectListener{
        void onSubjectSelected(String id,String name);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        titleView = findViewById(2131297645);
        listView = findViewById(2131296872);
        // When StringUtils.isEmpty(title) is true, the title view keeps the text from the layout.
        if (!StringUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        subjectAdapter = new SubjectAdapter();
        listView.setAdapter(subjectAdapter);
        subjectAdapter.appendItems(subjects);
        listView.setFixItemCount(8);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // A null or empty list skips the callback, but dismiss() still runs after any click. The
            // click position indexes subjects directly, so the adapter must hold the same list in
            // the same order.
            if (subjects != null && !subjects.isEmpty()) {
                if (listener != null) {
                    listener.onSubjectSelected(subjects.get(position).getId(),subjects.get(position).getName());
                }
            }
            dismiss();
        });
    }
}
