/*
 * Offers two photo sources and a close control in a bottom sheet. Tapping a source sends an
 * integer code to PhotoSourceListener and then dismisses the popup. The listener comes from the
 * constructor and is called without a null check, so it must not be null.
 */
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
    public void onCreate() {
        super.onCreate();
        // The ids are crossed: tv_2 reports source 1 and tv_1 reports source 2. Close calls dismiss()
        // without notifying the listener.
        findViewById(R.id.tv_2).setOnClickListener(v -> {
            sourceListener.onSourceSelected(1);
            dismiss();
        });

        findViewById(R.id.tv_1).setOnClickListener(v -> {
            sourceListener.onSourceSelected(2);
            dismiss();
        });

        findViewById(R.id.close).setOnClickListener(v -> dismiss());
    }

    @Override
    public int getImplLayoutId() {
        return 2131493298;
    }

    /**
     * sourceType is 1 or 2, as set by the two click handlers in onCreate.
     */
    public interface PhotoSourceListener {
        void onSourceSelected(int sourceType);
    }
}
