package com.mitedor.tifen.popup;

import android.content.Context;

import com.mitedor.tifen.R;
import com.lxj.xpopup.core.BottomPopupView;

public class PopupPhotoLayout extends BottomPopupView {
    public PhotoSourceListener sourceListener;

    public PopupPhotoLayout(Context context, PhotoSourceListener sourceListener) {
        super(context);
        this.sourceListener = sourceListener;
    }

    @Override
    public void w() {
        super.w();
        // The ids are crossed: tv_2 reports source 1 and tv_1 reports source 2. Close calls l()
        // without notifying the listener.
        findViewById(R.id.tv_2).setOnClickListener(v -> {
            sourceListener.onSourceSelected(1);
            l();
        });

        findViewById(R.id.tv_1).setOnClickListener(v -> {
            sourceListener.onSourceSelected(2);
            l();
        });

        findViewById(R.id.close).setOnClickListener(v -> l());
    }

    @Override
    public int getImplLayoutId() {
        return 2131493298;
    }

    public interface PhotoSourceListener {
        void onSourceSelected(int sourceType);
    }
}
