/*
 * Puts a list of header views before the adapter's rows by wrapping any adapter in a ConcatAdapter
 * with HeaderAdapter, which rebinds each header into its own FrameLayout. headers is the shared
 * state: addHeaderView and setZoomHeader change it and notify HeaderAdapter. When a zoom image is
 * set and attached, onTouchEvent turns a downward drag at the top of the list into a taller image,
 * growing by half the finger's distance. When the finger lifts, it restores the height captured at
 * the first pull.
 */
package com.mitedor.tifen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 带头部的 RecyclerView：setAdapter 传入的列表排在头部之后；setZoomHeader 设置的图片作为第一个头部，顶部下拉时拉高。
 */
public class HeaderRecyclerView extends RecyclerView {
    public final List<View> headers = new ArrayList<>();
    public final HeaderAdapter headerAdapter = new HeaderAdapter();
    public ImageView zoomView;
    public int zoomHeight;
    public float startY = -1;

    public HeaderRecyclerView(Context context) {
        this(context, null);
    }

    public HeaderRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A null adapter leaves no adapter at all, so the headers are not shown either.
     */
    @Override
    public void setAdapter(Adapter adapter) {
        // 头部在前，原 adapter 的位置与数据变化由 ConcatAdapter 转发
        super.setAdapter(adapter == null ? null : new ConcatAdapter(headerAdapter, adapter));
    }

    public void addHeaderView(View view) {
        headers.add(view);
        headerAdapter.notifyItemInserted(headers.size() - 1);
    }

    /**
     * 顶部缩放图：替换之前的图片，总是第一个头部。
     */
    public void setZoomHeader(ImageView image) {
        // On the first call zoomView is null and nothing is removed.
        headers.remove(zoomView);
        zoomView = image;
        // Zero makes the next pull read the new image's height.
        zoomHeight = 0;
        headers.add(0, image);
        headerAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (zoomView != null && zoomView.getParent() != null) {
            int action = e.getActionMasked();
            if (action == MotionEvent.ACTION_MOVE && !canScrollVertically(-1)) {
                // For example, with an image 400 px high, an anchor at y 100 and the finger at y
                // 300, dy is 200 and the height becomes 500.
                if (zoomHeight == 0) {
                    zoomHeight = zoomView.getHeight();
                }
                // -1 means there is no anchor yet; the first move at the top becomes it, not the
                // touch-down point.
                if (startY < 0) {
                    startY = e.getY();
                }
                float dy = e.getY() - startY;
                if (dy > 0) {
                    setZoomHeight(zoomHeight + (int) (dy / 2));
                    // Consuming the move keeps the list from also scrolling.
                    return true;
                }
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                startY = -1;
                if (zoomHeight > 0) {
                    setZoomHeight(zoomHeight);
                }
            }
        }
        return super.onTouchEvent(e);
    }

    private void setZoomHeight(int height) {
        ViewGroup.LayoutParams lp = zoomView.getLayoutParams();
        lp.height = height;
        zoomView.setLayoutParams(lp);
    }

    /**
     * 每个头部放进一个容器，绑定时移入，位置变化后也不会出现同一个 View 有两个父布局。
     */
    public class HeaderAdapter extends Adapter<ViewHolder> {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            FrameLayout box = new FrameLayout(parent.getContext());
            box.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            return new ViewHolder(box) {
            };
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            View view = headers.get(position);
            ViewGroup box = (ViewGroup) holder.itemView;
            // A header moves to a new box after positions shift, so it is taken out of its old box
            // and this box is emptied first.
            if (view.getParent() != box) {
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                box.removeAllViews();
                box.addView(view);
            }
        }

        @Override
        public int getItemCount() {
            return headers.size();
        }
    }
}
