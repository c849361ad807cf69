/*
 * Feeds a banner carousel with image URLs. The banner library gets a full-size ImageView per page
 * from onCreateHolder, then passes each URL to onBindView, and Glide loads the URL into that view.
 * The mode given to the constructor decides, for every page, whether the bitmap gets rounded
 * corners.
 */
package app.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class BannerImageAdapter extends BannerAdapter<String, BannerImageAdapter.ImageHolder> {

    /**
     * Passed to Glide.with on every bind; it is not taken from the holder's view.
     */
    public Context context;

    public int mode;   //模式  1：不裁圆角   其他：裁圆角

    public BannerImageAdapter(Context context, List<String> data, int mode) {
        super(data);
        this.context = context;
        this.mode = mode;
    }

    @Override
    public void onBindView(ImageHolder holder, String url, int position, int size) {
        if (mode == 1) {
            Glide.with(context).load(url).into(holder.imageView);

        } else {

            // RoundedCorners uses a radius of 30 pixels on the loaded bitmap, and bitmapTransform
            // makes it the only transformation applied.
            RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(30));
            Glide.with(context).load(url).apply(requestOptions).into(holder.imageView);

        }

    }

    @Override
    public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        //宽高均设置为match_parent
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // FIT_XY stretches the image to fill the page in both directions, so a picture whose
        // aspect ratio differs from the banner is distorted rather than cropped.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return new ImageHolder(imageView);
    }

    public static class ImageHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public ImageHolder(@NonNull ImageView view) {
            super(view);
            this.imageView = view;
        }


    }
}
