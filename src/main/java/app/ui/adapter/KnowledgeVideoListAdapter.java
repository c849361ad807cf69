/*
 * Lists knowledge videos. Each row shows its title and either a 1-based index or, when checked, a
 * check icon and a highlight colour. Rows are recycled through a ViewHolder kept in the view's
 * tag. Every bind resets the title, line count, icon visibility, index text and colour, so no
 * state carries over from a reused row.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitedor.tifen.R;
import com.mitedor.tifen.bean.knowledge.KnowledgeVideoBean;

import app.mvp.base.BaseListAdapter;

/**
 * Knowledge video list built on item_image_text. It finds the views by id instead of using a
 * binding.
 */
public class KnowledgeVideoListAdapter extends BaseListAdapter<KnowledgeVideoBean.DataBean> {

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // context is taken from the first parent only while it is null; the colour lookups
            // below rely on it.
            if (context==null){
                context = parent.getContext();
            }
            // Passing parent with attachToRoot false applies the parent's layout params to the row
            // root but leaves attaching to the list.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_image_text, parent,false);
            viewHolder = new ViewHolder(convertView);
            // Storing the holder as the tag lets later binds of this view skip the findViewById
            // calls.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // position must be a valid index into items; it also gives the number shown on the row.
        KnowledgeVideoBean.DataBean entity = items.get(position);
        ViewHolder.getTitleText(viewHolder).setText(entity.getTitle());
        // The title is set to exactly two lines on every bind.
        ViewHolder.getTitleText(viewHolder).setLines(2);
        // A checked row swaps its number for the check icon and clears the index text. An
        // unchecked row shows its 1-based number.
        if (entity.isCheck()) {
            ViewHolder.getCheckIcon(viewHolder).setVisibility(View.VISIBLE);
            // Clearing the text keeps a recycled row from showing the previous row's number beside
            // the icon.
            ViewHolder.getIndexText(viewHolder).setText("");
            ViewHolder.getTitleText(viewHolder).setTextColor(context.getResources().getColor(R.color.color_E95641));
        } else {
            // INVISIBLE keeps the icon's space, so titles line up between checked and unchecked
            // rows.
            ViewHolder.getCheckIcon(viewHolder).setVisibility(View.INVISIBLE);
            // The sum is evaluated before string concatenation, so position 2 gives "3", not "21".
            ViewHolder.getIndexText(viewHolder).setText(position + 1 + "");
            ViewHolder.getTitleText(viewHolder).setTextColor(context.getResources().getColor(R.color.color_3A3A3A));
        }
        return convertView;
    }
    /**
     * Holds the three looked-up views; the static getters return its fields unchanged.
     */
    public  static class ViewHolder {
        public ImageView checkIcon;
        public TextView indexText;
        public TextView titleText;

        /**
         * Views are looked up once per inflated row and reused on later binds.
         */
        public ViewHolder(View viewRoot) {
            titleText = viewRoot.findViewById(R.id.tv_title);
            indexText = viewRoot.findViewById(R.id.tv_index);
            checkIcon = viewRoot.findViewById(R.id.iv_check);
        }
        public static TextView getTitleText(ViewHolder viewHolder) {
            return viewHolder.titleText;
        }
        public static ImageView getCheckIcon(ViewHolder viewHolder) {
            return viewHolder.checkIcon;
        }
        public static TextView getIndexText(ViewHolder viewHolder) {
            return viewHolder.indexText;
        }
    }
}
