/*
 * Bottom sheet that lists class groups, lets the user pick one and reports it on confirm. The
 * popup passes itself to ClassGroupAdapter as its listener, so row taps arrive in onItemClick.
 * onItemClick updates the check flags on the shared classes list and keeps the plate and class
 * ids. Confirm checks that both ids are set, reports them and closes, while close only dismisses.
 */
package com.mitedor.tifen.popup;

import android.content.Context;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mitedor.tifen.bean.cls.ClassGroupBean;
import com.lxj.xpopup.core.BottomPopupView;

import app.ui.adapter.ClassGroupAdapter;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import io.reactivex.Observable;

import java.util.List;

public class HomeworkTaskPopup extends BottomPopupView implements ClassGroupAdapter.ClassGroupListener{
    public ListView listView;
    public TextView confirmView;
    public ImageView closeView;
    /**
     * Both stay null until the first onItemClick. Until then, confirm shows a toast and the popup
     * stays open.
     */
    public String selectedClassId;
    public String selectedPlateId;

    @Override
    public void onItemClick(int position, String plateId, String classId) {
        // Clearing comes before checking the clicked row, so exactly that row shows as checked.
        // The plateId and classId from the most recent click are kept for confirm.
        Observable.fromIterable(classes).subscribe(dataBean -> dataBean.setCheck(false));
        classes.get(position).setCheck(true);
        classAdapter.notifyDataSetChanged();
        this.selectedClassId = classId;
        this.selectedPlateId = plateId;
    }

    public ClassGroupAdapter classAdapter;
    public List<ClassGroupBean.DataBean> classes;

    public interface ClassConfirmListener{
        void onClassConfirmed(String classId,String plateId);
    }

    public ClassConfirmListener listener;

    @Override
    public int getImplLayoutId() {
        return 2131493292;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        listView = findViewById(2131296872);
        confirmView = findViewById(2131297631);
        closeView = findViewById(2131296708);
        closeView.setOnClickListener(v -> dismiss());
        // Passing this popup to the adapter is how onItemClick gets called. onItemClick calls
        // notifyDataSetChanged on this adapter, so the adapter must exist before that method runs.
        classAdapter = new ClassGroupAdapter(this);
        listView.setAdapter(classAdapter);
        classAdapter.appendItems(classes);
        confirmView.setOnClickListener(v -> {
           if (StringUtils.isEmpty(selectedPlateId) || StringUtils.isEmpty(selectedClassId)) {
               ToastUtils.showShort("请选择班级");
               return;
           }
           if (listener != null) {
               // Arguments go as class id then plate id, the reverse of the order onItemClick
               // receives them.
               listener.onClassConfirmed(selectedClassId,selectedPlateId);
           }
           dismiss();
        });
    }

    /**
     * Only the reference to classes is stored, so onItemClick changes check flags on the caller's
     * own objects.
     */
    public HomeworkTaskPopup(Context context, List<ClassGroupBean.DataBean> classes, ClassConfirmListener listener) {
        super(context);
        this.classes = classes;
        this.listener = listener;
    }
}
