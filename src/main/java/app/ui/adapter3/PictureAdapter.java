/*
 * Lists shared files with a name, an info line and a type icon chosen by file extension. A click
 * builds a FileDownloader on the activity passed in, saving into its cache directory, and hands it
 * a PictureDownloadCallback for the row's bean; that callback uses contextOf to reach this
 * adapter's context. The activity given at construction is used only for downloads, while context
 * comes from the first parent in onCreateViewHolder.
 */
package app.ui.adapter3;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SpanUtils;
import com.mitedor.tifen.R;
import com.mitedor.tifen.bean.PictureBean;

import app.mvp.base.BaseRecyclerAdapter;
import app.ui.binding.ItemPictureBinding;
import app.util.CacheDirHelper;
import app.util.FileSizeFormatter;
import app.util.download.FileDownloader;

public class PictureAdapter
        extends BaseRecyclerAdapter<PictureBean.DataBean, PictureAdapter.PictureViewHolder> {

    public PictureAdapter(Activity activity) {
        this.activity = activity;
    }

    public Activity activity;

    /**
     * Static access to the inherited context for PictureDownloadCallback; it stays null until the
     * first holder is created.
     */
    public static Context contextOf(final PictureAdapter adapter) {
        return adapter.context;
    }

    @Override
    public void bindItem(final PictureViewHolder holder,
                         final int position,
                         final PictureBean.DataBean dataBean) {
        holder.getBinding(holder).fileNameText.setText(dataBean.getFile_name());
        SpanUtils utils = SpanUtils.with(holder.getBinding(holder).infoText);
        // file_size must be a numeric string; parseLong throws on text, on null and on a number
        // beyond the long range.
        utils.append(FileSizeFormatter.format(Long.parseLong(dataBean.getFile_size())));
        utils.append("   " + dataBean.getUser().getRealname());
        utils.append("   " + dataBean.getCreate_time());
        // create() applies the built text to infoText; the three parts are separated by three
        // spaces each.
        utils.create();

        final String ext = dataBean.getFile_ext();
        // Matching is exact and case-sensitive, so "PDF" or "doc" falls to the default text icon;
        // a null extension makes the switch throw.
        switch (ext) {
            case "txt":
                holder.getBinding(holder).fileIcon.setImageResource(R.mipmap.ic_txt);
                break;
            case "pdf":
                holder.getBinding(holder).fileIcon.setImageResource(R.mipmap.ic_pdf);
                break;
            case "xlsx":
                holder.getBinding(holder).fileIcon.setImageResource(R.mipmap.ic_excel);
                break;
            case "docx":
                holder.getBinding(holder).fileIcon.setImageResource(R.mipmap.ic_word);
                break;
            case "png":
            case "jpg":
                holder.getBinding(holder).fileIcon.setImageResource(R.mipmap.ic_picture);
                break;
            case "pptx":
                holder.getBinding(holder).fileIcon.setImageResource(R.mipmap.ic_ppt);
                break;
            default:
                holder.getBinding(holder).fileIcon.setImageResource(R.mipmap.ic_txt);
                break;
        }

        holder.itemView.setOnClickListener(v -> {
            // Each click builds a new downloader with its own callback for this row's bean.
            FileDownloader downloader = FileDownloader.create(activity, CacheDirHelper.getCacheDir(activity));
            downloader.setCallback(new PictureDownloadCallback(this, dataBean));
            downloader.setFileName(dataBean.getFile_name());
            downloader.setFileUrl(dataBean.getFile_url());
            downloader.start();
        });

    }

    @Override
    public PictureViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        if (context == null) {
            context = parent.getContext();
        }
        final ItemPictureBinding binding
                = ItemPictureBinding.inflate(LayoutInflater.from(context));
        return new PictureViewHolder(binding);
    }

    public static class PictureViewHolder extends RecyclerView.ViewHolder {
        public ItemPictureBinding binding;

        public PictureViewHolder(final ItemPictureBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public static ItemPictureBinding getBinding(final PictureViewHolder holder) {
            return holder.binding;
        }
    }
}
