/*
 * Shows knowledge-test questions as numbered cells from XResultBean items and reuses each cell's
 * binding through the view tag. The answered and right flags are strings here; they choose the
 * number background and a status icon. A tap opens the question's URL in the web view activity.
 */
package app.adapter.item;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mitedor.tifen.activity.X5WebViewActivity;
import com.mitedor.tifen.bean.knowledge.XResultBean;

import app.ui.binding.ItemQuestionBinding;
import app.mvp.base.BaseListAdapter;
import app.util.PhoneUtils;
import com.blankj.utilcode.util.StringUtils;

public class KnowledgeResultAdapter extends BaseListAdapter<XResultBean.DataBean.QuestionsBean> {


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ItemHolder holder = null;

        if (convertView == null) {

            if (context == null) {

                context = parent.getContext();

            }
            ItemQuestionBinding binding = ItemQuestionBinding.inflate(LayoutInflater.from(context));
            convertView = binding.getRoot();
            holder = new ItemHolder(binding);

            convertView.setTag(holder);

        } else {

            holder = (ItemHolder) convertView.getTag();

        }


        // position + 1 makes the label 1-based, so the third item shows 3.
        holder.getBinding().numberText.setText(String.valueOf(position + 1));
        // Only the exact string "0" counts as unanswered, which hides the status icon while
        // keeping its space.
        if (items.get(position).getIs_answerd().equals( "0")) {
            holder.getBinding().statusIcon.setVisibility(View.INVISIBLE);
            holder.getBinding().numberText.setBackgroundResource(2131231525);
        } else {
            holder.getBinding().statusIcon.setVisibility(View.VISIBLE);
            // is_right "0" gets the resources that CutWrongAdapter uses when is_right is not 1.
            // Any other string gets the ones it uses for 1, so equal values look alike in both
            // adapters.
            holder.getBinding().numberText.setBackgroundResource(items.get(position).getIs_right().equals( "0")?2131231518:2131231519);
            holder.getBinding().statusIcon.setImageResource(items.get(position).getIs_right().equals( "0")?2131230826:2131230827);
        }
        // The listener captures position and looks the item up at tap time.
        holder.getBinding().container.setOnClickListener(v -> {
            if (!StringUtils.isEmpty(items.get(position).getUrl())) {
                // The encoded URL is appended after "#" of the bundled page. The page opens only
                // when StringUtils.isEmpty returns false for it.
                X5WebViewActivity.open("file:///android_asset/www/index.html#" +PhoneUtils.routeOf(items.get(position).getUrl()));
            }
        });

        return convertView;

    }


    public static class ItemHolder {

        public ItemQuestionBinding binding;

        public ItemHolder(ItemQuestionBinding binding) {
            this.binding = binding;
        }

        public ItemQuestionBinding getBinding() {
            return binding;
        }

    }

}
