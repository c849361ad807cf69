package com.mitedor.tifen.popup;

import android.content.Context;
import android.widget.ListView;

import com.mitedor.tifen.bean.increase.SetEditionGradeBean;
import com.lxj.xpopup.impl.PartShadowPopupView;

import app.ui.adapter.EditionGradeAdapter;
import io.reactivex.Observable;

import java.util.List;

/**
 * A part-shadow popup with two lists. A pick in the first list is reported and the popup stays as
 * it is. A pick in the second list is reported and then dismiss() is called.
 */
public class CustomPartPopup extends PartShadowPopupView {
    public List<SetEditionGradeBean.DataBean> firstList, secondList;
    public ListView firstListView,secondListView;
    public SelectListener listener;
    public EditionGradeAdapter firstAdapter,secondAdapter;

    public CustomPartPopup(Context context,  List<SetEditionGradeBean.DataBean> firstList, List<SetEditionGradeBean.DataBean> secondList, SelectListener listener) {
        super(context);
        this.firstList = firstList;
        this.secondList = secondList;
        this.listener = listener;
    }

    public interface SelectListener{
         void onFirstSelected(String id, String name, boolean isSelected);
         void onSecondSelected(String id, String name);
    }


    @Override
    public int getImplLayoutId() {
        return 2131493287;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        firstListView = findViewById(2131296872);
        secondListView = findViewById(2131296877);

        firstAdapter = new EditionGradeAdapter();
        secondAdapter = new EditionGradeAdapter();
        firstListView.setAdapter(firstAdapter);
        secondListView.setAdapter(secondAdapter);

        firstAdapter.appendItems(firstList);
        secondAdapter.appendItems(secondList);
        firstListView.setOnItemClickListener((parent, view, position, id) -> {
            // The lambda clearing every check flag runs before the clicked item is set, so the
            // clicked item ends up as the one checked.
            Observable.fromIterable(firstList).subscribe(dataBean -> dataBean.setCheck(false));
            firstList.get(position).setCheck(true);
            firstAdapter.notifyDataSetChanged();
            // isSelected is always passed as true from this listener.
            listener.onFirstSelected(firstList.get(position).getId(),firstList.get(position).getName(),true);
        });
        secondListView.setOnItemClickListener((parent, view, position, id) -> {
            Observable.fromIterable(secondList).subscribe(dataBean -> dataBean.setCheck(false));
            secondList.get(position).setCheck(true);
            secondAdapter.notifyDataSetChanged();
            listener.onSecondSelected(secondList.get(position).getId(),secondList.get(position).getName());
            // Only the second list calls dismiss() after reporting. The first list leaves that to the
            // caller.
            dismiss();
        });
    }

    /**
     * Call this only after onCreate() has run, because secondAdapter is created there.
     */
    public void updateSecondList(List<SetEditionGradeBean.DataBean> secondList) {
        this.secondList = secondList;
        secondAdapter.appendItems(secondList);
    }
}
