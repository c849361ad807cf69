/*
 * Binds the item_image_text layout to typed fields, so adapters can reach its views without their
 * own lookups. inflate and inflateAndAttach build the layout and pass it to bind. bind finds three
 * required views, fails with a named error if any is absent, and then fills two optional fields
 * that may stay null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mitedor.tifen.R;

/** 布局 item_image_text 的视图绑定：根为 LinearLayout，含图标、容器与标题。 */
public final class ItemImageTextBinding {

    /**
     * Typed as LinearLayout because bind casts the layout root, so the root must be one.
     */
    @NonNull public final LinearLayout root;
    @NonNull public final ImageView icon;
    @NonNull public final LinearLayout container;
    @NonNull public final TextView title;
    // Also in item_image_text: the title and check mark that EditionGradeCheckAdapter sets.
    public TextView tvTitle;
    public ImageView ivCheck;

    public ItemImageTextBinding(@NonNull LinearLayout root,
                                @NonNull ImageView icon,
                                @NonNull LinearLayout container,
                                @NonNull TextView title) {
        this.root = root;
        this.icon = icon;
        this.container = container;
        this.title = title;
    }

    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemImageTextBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the layout_ attributes on the root are not turned into layout params.
        return inflateAndAttach(inflater, null, false);
    }

    @NonNull
    public static ItemImageTextBinding inflateAndAttach(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent,
                                                        boolean attachToParent) {
        // The parent is used only for layout params and the view is added by hand, so
        // attachToParent set to true needs a non-null parent.
        View root = inflater.inflate(R.layout.item_image_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemImageTextBinding bind(@NonNull View view) {
        ImageView icon = view.findViewById(R.id.icon);
        if (icon == null) {
            // Each required view missing from the layout throws at once, with that ID's resource
            // name in the message.
            throw nullAttach(view, R.id.icon);
        }
        LinearLayout container = view.findViewById(R.id.container);
        if (container == null) {
            throw nullAttach(view, R.id.container);
        }
        TextView title = view.findViewById(R.id.title);
        if (title == null) {
            throw nullAttach(view, R.id.title);
        }
        // The cast requires the bound view itself to be the LinearLayout root.
        ItemImageTextBinding binding = new ItemImageTextBinding((LinearLayout) view, icon, container, title);
        binding.tvTitle = view.findViewById(R.id.tv_title);
        binding.ivCheck = view.findViewById(R.id.iv_check);
        return binding;
    }

    @NonNull
    private static NullPointerException nullAttach(@NonNull View view, int resId) {
        // getResourceName gives the full package:type/entry name, which follows the message
        // prefix.
        String name = view.getResources().getResourceName(resId);
        return new NullPointerException("Missing required view with ID: ".concat(name));
    }
}
