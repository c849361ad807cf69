/*
 * Renders filter labels for one of three kinds of item, chosen by the type given to the
 * constructor: subjects, grades or types. Each row is one inflated layout, and its label TextView
 * is found once and kept in ItemHolder through the view tag. getView casts the item at the
 * position to the bean class for that type and sets its name. isCheck then picks a selected or
 * unselected background, with white or black text.
 */
package app.adapter.item;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mitedor.tifen.bean.FilterBean;
import com.tencent.liteav.demo.play.R;

import app.mvp.base.BaseListAdapter;

/**
 * T is not checked here. getView casts items to the bean class that matches type, so a list of
 * another class throws ClassCastException when a row is bound.
 */
public class FilterAdapter<T> extends BaseListAdapter<T> {
    public int type; //类型： 1：科目   2：年级  3：类型

    public FilterAdapter(int type) {
        this.type = type;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ItemHolder holder = null;

        if (convertView == null) {

            if (context == null) {

                context = parent.getContext();

            }
            // Inflated with parent and attachToParent false so the row gets the parent's layout
            // params; the list adds the returned view itself.
            convertView = LayoutInflater.from(context).inflate(2131493132, parent, false);
            holder = new ItemHolder(convertView);

            convertView.setTag(holder);

        } else {

            holder = (ItemHolder) convertView.getTag();

        }

        // A type other than 1, 2 or 3 matches no case. The label then keeps its inflated text, or
        // on a recycled row whatever it showed last.
        switch (type) {
            case 1:
                FilterBean.SubjectsBean subjectsBean = (FilterBean.SubjectsBean) items.get(position);
                holder.label.setText(subjectsBean.getName());
                if (subjectsBean.isCheck()) {
                    holder.label.setBackgroundResource(2131231489);
                    holder.label.setTextColor(context.getResources().getColor(R.color.white));

                } else {
                    holder.label.setBackgroundResource(2131231535);
                    holder.label.setTextColor(context.getResources().getColor(R.color.black));

                }
                break;
            case 2:
                FilterBean.GradesBean grade = (FilterBean.GradesBean)items.get(position);
                holder.label.setText(grade.getName());
                if (grade.isCheck()) {
                    holder.label.setBackgroundResource(2131231489);
                    holder.label.setTextColor(context.getResources().getColor(R.color.white));

                } else {
                    holder.label.setBackgroundResource(2131231535);
                    holder.label.setTextColor(context.getResources().getColor(R.color.black));

                }
                break;
            case 3:
                FilterBean.TypeBean typeBean = (FilterBean.TypeBean)items.get(position);
                holder.label.setText(typeBean.getName());
                if (typeBean.isCheck()) {
                    holder.label.setBackgroundResource(2131231489);
                    holder.label.setTextColor(context.getResources().getColor(R.color.white));

                } else {
                    holder.label.setBackgroundResource(2131231535);
                    holder.label.setTextColor(context.getResources().getColor(R.color.black));

                }
                break;
        }


        return convertView;

    }


    public static class ItemHolder {

        public TextView label;

        public ItemHolder(View view) {
            label = view.findViewById(2131297651);
        }


    }

}
