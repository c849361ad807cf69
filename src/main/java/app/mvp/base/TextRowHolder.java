/*
 * Inflates one item_text_row view and caches its four child views, so an adapter can fill them on
 * each bind. The static show helper sets a view's text and visibility together.
 */
package app.mvp.base;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitedor.tifen.R;

/**
 * Holder for item_text_row: header, image, title and subtitle stacked. Parts an adapter does not
 * fill stay gone.
 */
public class TextRowHolder extends RecyclerView.ViewHolder {
    public TextView header;
    public ImageView image;
    public TextView title;
    public TextView subtitle;

    public TextRowHolder(ViewGroup parent) {
        // attachToRoot is false: parent only supplies layout params, and the RecyclerView attaches
        // the row itself.
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_text_row, parent, false));
        header = itemView.findViewById(R.id.row_header);
        image = itemView.findViewById(R.id.row_image);
        title = itemView.findViewById(R.id.row_title);
        subtitle = itemView.findViewById(R.id.row_subtitle);
    }

    /**
     * Empty text hides the view, so a recycled row never shows the previous row's text.
     */
    public static void show(TextView view, CharSequence text) {
        view.setText(text);
        // Visibility follows the text just set, so one call both fills the view and hides it when
        // there is nothing to show.
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
}
