// Stand-in for Glide's RequestBuilder under its minified name; hands on to the served one.
package e.d.a;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.ViewTarget;

public class h_2 {

    private RequestBuilder<Drawable> builder;

    public h_2(RequestBuilder<Drawable> builder) {
        this.builder = builder;
    }

    public h_2 U(int placeholderId) {
        builder = builder.placeholder(placeholderId);
        return this;
    }

    public ViewTarget<ImageView, Drawable> u0(ImageView view) {
        return builder.into(view);
    }
}
