/*
 * Binds library items into list rows showing a name, a done marker, a slash-separated
 * subject/grade/type tag line and an open button. setFilters stores the current filter values, and
 * getView compares each item's subject, grade and type against them to pick a color for each tag
 * segment. Tapping the open button loads the item's URL as a route into the bundled web page
 * inside X5WebViewActivity.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.SpanUtils;
import com.mitedor.tifen.R;
import com.mitedor.tifen.activity.X5WebViewActivity;
import com.mitedor.tifen.bean.LibraryBean;

import app.mvp.base.BaseListAdapter;
import app.ui.binding.ItemLibraryBinding;
import app.util.PhoneUtils;

import com.blankj.utilcode.util.StringUtils;

public class LibraryAdapter extends BaseListAdapter<LibraryBean.ListBean> {
    public String subject = "";
    public String grade = "";
    public String type = "";
    /**
     * These color resource ids are overwritten on every getView call, so they only hold the values
     * of the row bound last.
     */
    public int subjectColor;
    public int gradeColor;
    public int typeColor;
    /**
     * Only stores the values; a row shows them the next time getView binds it.
     */
    public void setFilters(String subject, String grade, String type) {
        this.subject = subject;
        this.grade = grade;
        this.type = type;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            if(context==null){
                context = parent.getContext();
            }
            ItemLibraryBinding binding = ItemLibraryBinding.inflate(LayoutInflater.from(context));
            convertView = binding.getRoot();
            viewHolder=new ViewHolder(binding);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        LibraryBean.ListBean entity = items.get(position);
        ViewHolder.getBinding(viewHolder).tvName.setText(entity.getName());
        // A done value of 1 shows the marker, and any other value hides it with GONE so it takes
        // no space.
        ViewHolder.getBinding(viewHolder).ivDone.setVisibility(entity.getDone() == 1 ? View.VISIBLE : View.GONE);

        // A segment gets color_E95641 when it equals the matching filter and color_3A3A3A
        // otherwise; with filters "Math", "Grade 8", "" an item of subject Math and grade Grade 7
        // colors only its subject segment with color_E95641.
        subjectColor = entity.getSubject().equals(subject) ? R.color.color_E95641 : R.color.color_3A3A3A;
        gradeColor = entity.getGrade().equals(grade) ? R.color.color_E95641 : R.color.color_3A3A3A;
        typeColor = entity.getType().equals(type) ? R.color.color_E95641 : R.color.color_3A3A3A;

        // Each setForegroundColor applies to the text appended just before it, so the "/"
        // separators keep the view's default color, and create() then writes the built text into
        // tvTags.
        SpanUtils spanUtils = SpanUtils.with(ViewHolder.getBinding(viewHolder).tvTags);
        spanUtils.append(entity.getSubject());
        spanUtils.setForegroundColor(context.getResources().getColor(subjectColor));
        spanUtils.append("/");
        spanUtils.append(entity.getGrade());
        spanUtils.setForegroundColor(context.getResources().getColor(gradeColor));
        spanUtils.append("/");
        spanUtils.append(entity.getType());
        spanUtils.setForegroundColor(context.getResources().getColor(typeColor));
        spanUtils.create();

        // The listener captures entity, not position, so a click opens the item bound to this row
        // at bind time. When StringUtils.isEmpty is true for the URL, the click does nothing.
        ViewHolder.getBinding(viewHolder).btnOpen.setOnClickListener(view -> {
            if (StringUtils.isEmpty(entity.getUrl())){
                return;
            }
            X5WebViewActivity.open("file:///android_asset/www/index.html#"+ PhoneUtils.routeOf(entity.getUrl()));
        });
        return convertView;
    }
    public static class ViewHolder {
        public ItemLibraryBinding binding;

        public ViewHolder(ItemLibraryBinding binding) {
            this.binding = binding;
        }

        public static ItemLibraryBinding getBinding(ViewHolder viewHolder) {
            return viewHolder.binding;
        }
    }
}
