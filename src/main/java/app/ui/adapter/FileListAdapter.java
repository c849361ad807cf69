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

/**
 * Lists files. The Activity from the constructor, not the parent, is used for inflating, for the
 * delete dialog and for the cache directory lookup.
 */
public class FileListAdapter extends BaseListAdapter<File> {

    private static class FileHolder {
        private FileItemBinding binding;

        public FileHolder(FileItemBinding b) {
            this.binding = b;
        }
    }

    public Activity activity;
    public FileListAdapter(Activity activity){
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FileHolder wrongAnalyzeHolder;
        View v;
        if (convertView == null) {
            FileItemBinding mBinding = FileItemBinding.inflate(LayoutInflater.from(activity));

            v = mBinding.getRoot();
            wrongAnalyzeHolder = new FileHolder(mBinding);
            v.setTag(wrongAnalyzeHolder);
        } else {
            v = convertView;
            wrongAnalyzeHolder = (FileHolder) v.getTag();
        }

        File file = items.get(position);

        wrongAnalyzeHolder.binding.tvFileName.setText(file.getName());
        // file size followed by last modified time
        SpanUtils spanUtils = SpanUtils.with(wrongAnalyzeHolder.binding.tvFileInfo);
        spanUtils.append(FileUtils.getSize(file)+"   ");
        spanUtils.append(TimeUtils.millis2String(file.lastModified()));
        spanUtils.create();

        // Suffix matching is case-sensitive, so "a.PDF" gets the fallback icon. .txt uses the same
        // resource as the fallback.
        if (file.getName().endsWith(".xlsx")) {
            wrongAnalyzeHolder.binding.ivFileIcon.setImageResource(2131231027);
        } else if (file.getName().endsWith(".txt")) {
            wrongAnalyzeHolder.binding.ivFileIcon.setImageResource(2131230883);
        } else if (file.getName().endsWith(".pdf")) {
            wrongAnalyzeHolder.binding.ivFileIcon.setImageResource(2131231292);
        } else if (file.getName().endsWith(".docx")) {
            wrongAnalyzeHolder.binding.ivFileIcon.setImageResource(2131231673);
        } else if (file.getName().endsWith(".pptx")) {
            wrongAnalyzeHolder.binding.ivFileIcon.setImageResource(2131231387);
        } else if (file.getName().endsWith(".png") || file.getName().endsWith(".jpg")) {
            wrongAnalyzeHolder.binding.ivFileIcon.setImageResource(2131231617);
        } else {
            wrongAnalyzeHolder.binding.ivFileIcon.setImageResource(2131230883);
        }
        // The dialog callback captures this bind's file. The listener is replaced on each bind, so
        // a recycled row never acts on an earlier file.
        wrongAnalyzeHolder.binding.btnDelete.setOnClickListener((vv)-> new XPopup.Builder(activity)
                .asConfirm("删除文件", "是否删除缓存文件?", () -> {
                    FileUtils.delete(file);
                    // After FileUtils.c, the list is rebuilt from the cache directory listing rather
                    // than by removing one position.
                    List<File> files = FileUtils.listFilesInDir(CacheDirHelper.getCacheDir(activity));
                    // Cleared first, so a null or empty listing leaves the list empty.
                    clearItems();
                    if (files != null && files.size() > 0) {
                        appendItems(files);
                    }
                    // Runs once after both changes, so the list redraws from the rebuilt items.
                    notifyDataSetChanged();
                }).show());
        return v;
    }
}
