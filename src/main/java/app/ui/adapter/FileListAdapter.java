/*
 * Lists files with their name, size, modification time and a type icon, and deletes a file after
 * the user confirms in an XPopup dialog. Rows are inflated from the Activity given at construction
 * rather than from the inherited context. After a deletion the items are replaced by a fresh
 * listing of CacheDirHelper.getCacheDir, and notifyDataSetChanged redraws the list.
 */
package app.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.SpanUtils;

import app.mvp.base.BaseListAdapter;
import app.ui.binding.FileItemBinding;
import app.util.CacheDirHelper;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.lxj.xpopup.XPopup;

import java.io.File;
import java.util.List;

public class FileListAdapter extends BaseListAdapter<File> {

    private static class FileHolder {
        private FileItemBinding binding;

        public FileHolder(FileItemBinding b) {
            this.binding = b;
        }
    }

    /**
     * Used both to inflate rows and as the host of the confirmation dialog.
     */
    public Activity activity;
    public FileListAdapter(Activity activity){
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FileHolder fileHolder;
        View v;
        if (convertView == null) {
            FileItemBinding mBinding = FileItemBinding.inflate(LayoutInflater.from(activity));

            v = mBinding.getRoot();
            fileHolder = new FileHolder(mBinding);
            v.setTag(fileHolder);
        } else {
            v = convertView;
            fileHolder = (FileHolder) v.getTag();
        }

        File file = items.get(position);

        fileHolder.binding.tvFileName.setText(file.getName());
        // file size followed by last modified time
        SpanUtils spanUtils = SpanUtils.with(fileHolder.binding.tvFileInfo);
        // Size and time share one TextView, separated by three spaces, and create() finishes the
        // text that the two appends built.
        spanUtils.append(FileUtils.getSize(file)+"   ");
        spanUtils.append(TimeUtils.millis2String(file.lastModified()));
        spanUtils.create();

        // The suffix tests are case-sensitive and run in order, so "notes.PDF" or "report.doc"
        // gets the fallback icon. The .txt icon resource is the same one used as the fallback.
        if (file.getName().endsWith(".xlsx")) {
            fileHolder.binding.ivFileIcon.setImageResource(2131231027);
        } else if (file.getName().endsWith(".txt")) {
            fileHolder.binding.ivFileIcon.setImageResource(2131230883);
        } else if (file.getName().endsWith(".pdf")) {
            fileHolder.binding.ivFileIcon.setImageResource(2131231292);
        } else if (file.getName().endsWith(".docx")) {
            fileHolder.binding.ivFileIcon.setImageResource(2131231673);
        } else if (file.getName().endsWith(".pptx")) {
            fileHolder.binding.ivFileIcon.setImageResource(2131231387);
        } else if (file.getName().endsWith(".png") || file.getName().endsWith(".jpg")) {
            fileHolder.binding.ivFileIcon.setImageResource(2131231617);
        } else {
            fileHolder.binding.ivFileIcon.setImageResource(2131230883);
        }
        // Replaced on every bind, so the captured file is always the one this row shows now.
        fileHolder.binding.btnDelete.setOnClickListener((view)-> new XPopup.Builder(activity)
                .asConfirm("删除文件", "是否删除缓存文件?", () -> {
                    FileUtils.delete(file);
                    // After FileUtils.delete, the list is rebuilt from the cache directory listing rather
                    // than by removing one position.
                    List<File> files = FileUtils.listFilesInDir(CacheDirHelper.getCacheDir(activity));
                    // A null or empty listing leaves the adapter empty. notifyDataSetChanged still
                    // runs, so the deleted row disappears either way.
                    clearItems();
                    if (files != null && files.size() > 0) {
                        appendItems(files);
                    }
                    notifyDataSetChanged();
                }).show());
        return v;
    }
}
