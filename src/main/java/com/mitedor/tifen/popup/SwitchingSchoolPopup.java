/*
 * Lists the schools passed to the constructor in a RecyclerView bottom sheet and reports the
 * tapped school's id and name. It keeps no selection state and does not change the list. The title
 * view always stays visible, and only its text is replaced when a title is given.
 */
package com.mitedor.tifen.popup;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitedor.tifen.R;
import com.mitedor.tifen.bean.login.LoginBean;
import com.lxj.xpopup.core.BottomPopupView;

import com.blankj.utilcode.util.StringUtils;
import shared.module.app.view.adapter.SchoolAdapter;

import java.util.List;

public class SwitchingSchoolPopup extends BottomPopupView {
    public TextView titleView;
    public RecyclerView schoolList;
    public SchoolAdapter adapter;
    public List<LoginBean.DataBean.SchoolIdBean> schools;
    public Context context;
    public String title;
    public SchoolSelectListener listener;

    public SwitchingSchoolPopup(Context context, String title, List<LoginBean.DataBean.SchoolIdBean> schools, SchoolSelectListener listener) {
        super(context);
        this.context = context;
        this.title = title;
        this.listener = listener;
        this.schools = schools;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        titleView = findViewById(R.id.title);
        // Looks up the list under the edition_recycler id, so the layout must have a RecyclerView
        // with that id.
        schoolList = findViewById(R.id.edition_recycler);
        adapter = new SchoolAdapter();
        schoolList.setAdapter(adapter);
        schoolList.setLayoutManager(new LinearLayoutManager(context));

        adapter.setItems(schools);

        // Because the title view is never hidden, a null or empty title leaves the layout's
        // default text showing.
        if (!StringUtils.isEmpty(title)) {
            titleView.setText(title);
        }

        // The adapter hands back the school id and name directly. The listener is optional, and
        // dismiss() always follows a click.
        adapter.setOnItemClickListener((position, schoolId, schoolName) -> {
            if (listener != null) {
                listener.onSchoolSelected(schoolId, schoolName);
            }
            dismiss();
        });
    }

    @Override
    public int getImplLayoutId() {
        return 2131493282;
    }

    /**
     * Both strings come from the adapter's click callback rather than from a lookup in schools.
     */
    public interface SchoolSelectListener {
        void onSchoolSelected(String schoolId, String schoolName);
    }
}
