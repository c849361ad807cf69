/*
 * Binds one row per day of class files: the day's head_time and a nested RecyclerView holding a
 * fresh PictureAdapter with that day's files. The activity given to the constructor, or the row's
 * context as a fallback, is handed to each PictureAdapter. setData either replaces or appends days
 * through addItems.
 */
package app.ui.adapter3;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitedor.tifen.R;
import com.mitedor.tifen.bean.PictureHeadBean;

import java.util.List;

import app.mvp.base.BaseRecyclerAdapter;

/**
 * Class files grouped by day: the date, then that day's files as PictureAdapter rows (a tap
 * downloads and opens the file).
 */
public class PictureHeadAdapter extends BaseRecyclerAdapter<PictureHeadBean, PictureHeadAdapter.HeadHolder> {

    /**
     * Hosts the downloads. When null, the activity the list is shown in is used.
     */
    public Activity activity;

    public PictureHeadAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * refresh true replaces the days shown; false adds these after them.
     */
    public void setData(List<PictureHeadBean> list, boolean refresh) {
        addItems(list, refresh);
    }

    @Override
    public void bindItem(HeadHolder holder, int position, PictureHeadBean item) {
        holder.time.setText(item.getHead_time());
        // A new PictureAdapter and layout manager are built on every bind, so a recycled row drops
        // the previous day's files.
        PictureAdapter files = new PictureAdapter(activity);
        holder.files.setLayoutManager(new LinearLayoutManager(context));
        holder.files.setAdapter(files);
        files.appendItems(item.getDataBeans());
    }

    @Override
    public HeadHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (context == null) {
            context = parent.getContext();
        }
        if (activity == null) {
            // Taken only when null was passed to the constructor; the parent's context must then
            // be an Activity for this cast to succeed.
            activity = (Activity) context;
        }
        return new HeadHolder(LayoutInflater.from(context).inflate(R.layout.item_picture_head, parent, false));
    }

    /**
     * Looks up head_time and head_files once per created row, so binding never searches the view
     * tree.
     */
    public static class HeadHolder extends RecyclerView.ViewHolder {
        public TextView time;
        public RecyclerView files;

        public HeadHolder(View itemView) {
            super(itemView);
            time = itemView.findViewById(R.id.head_time);
            files = itemView.findViewById(R.id.head_files);
        }
    }
}
