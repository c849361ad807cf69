/*
 * Bottom sheet that shows subjects in a four-column grid, lets the user mark one, and reports it
 * only when confirm is tapped. The constructor stores the context, title, list and listener, and
 * onCreate() builds the grid, fills it and wires three handlers. A grid click updates the check
 * flags on the shared subjects list and records the id and name. Confirm reads those recorded
 * values, and close dismisses without reporting.
 */
package com.mitedor.tifen.popup;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitedor.tifen.bean.SubjectBean;
import com.lxj.xpopup.core.BottomPopupView;

import app.ui.adapter3.SubjectAdapter;
import app.main.core.util.DisplayUtils;
import app.main.core.widget.GridSpacingItemDecoration;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import io.reactivex.Observable;

import java.util.List;

public class HomeWorkPopup extends BottomPopupView {

    public Context context;
    public String title;
    public List<SubjectBean.DataBean> subjects;
    public TextView titleView,extraView,confirmView;
    public ImageView closeView;
    public RecyclerView recyclerView;
    public SubjectAdapter subjectAdapter;

    /**
     * A public flag that defaults to false, so the extra view stays hidden unless a caller sets it
     * to true.
     */
    public boolean extraVisible;

    /**
     * Both stay null until a grid click, and confirm will not go on while either one is empty.
     */
    public String selectedName, selectedId;

    public SubjectSelectListener listener;

    @Override
    public int getImplLayoutId() {
        return 2131493291;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        titleView = findViewById(2131297645);
        extraView = findViewById(2131297592);
        confirmView = findViewById(2131297631);
        closeView = findViewById(2131296708);
        recyclerView = findViewById(2131297209);

        // extraVisible is read once here, so it must be set before onCreate() runs.
        extraView.setVisibility(extraVisible ? View.VISIBLE : View.GONE);
        subjectAdapter = new SubjectAdapter();
        recyclerView.setAdapter(subjectAdapter);
        // The grid and the item decoration both use 4 columns. The 10 dp gap is converted to
        // pixels through the stored context.
        recyclerView.setLayoutManager(new GridLayoutManager(context,4));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(4, DisplayUtils.dp2px(context,10.0F),true));
        if (!StringUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        // With a null or empty list, appendItems is skipped and the grid starts with no items.
        if (subjects != null && subjects.size() > 0) {
            subjectAdapter.appendItems(subjects);
        }
        subjectAdapter.setOnItemClickListener((position, id, name) -> {
            // All flags are cleared before the clicked one is set, so only one subject shows as
            // checked. The id and name come from the adapter callback, not from the subjects list.
            Observable.fromIterable(subjects).subscribe(dataBean -> dataBean.setCheck(false));
            subjects.get(position).setCheck(true);
            selectedId = id;
            selectedName = name;
            subjectAdapter.notifyDataSetChanged();
        });
        // Close calls dismiss() without notifying the listener.
        closeView.setOnClickListener(v -> dismiss());
        confirmView.setOnClickListener(v -> {
            // Until a subject has been picked, confirm shows the ToastUtils.showShort message and returns without
            // calling dismiss().
            if (StringUtils.isEmpty(selectedId) || StringUtils.isEmpty(selectedName)) {
                ToastUtils.showShort("请先选择科目");
                return;
            }
            if (listener != null) {
                listener.onSubjectConfirmed(selectedId, selectedName);
            }
            dismiss();
        });
    }

    public HomeWorkPopup(Context context, String title, List<SubjectBean.DataBean> subjects, SubjectSelectListener listener) {
        super(context);
        this.context = context;
        this.title = title;
        this.subjects = subjects;
        this.listener = listener;
    }

    public interface SubjectSelectListener{
        void onSubjectConfirmed(String id, String name);
    }
}
