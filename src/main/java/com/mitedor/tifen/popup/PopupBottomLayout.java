package com.mitedor.tifen.popup;

import android.content.Context;

import com.mitedor.tifen.R;
import com.lxj.xpopup.core.BottomPopupView;

public class PopupBottomLayout extends BottomPopupView {
    public int layoutId;

    public OptionSelectListener optionListener;

    /**
     * layoutId must contain views with ids img and video, because onCreate() attaches click handlers to
     * both.
     */
    public PopupBottomLayout(Context context, int layoutId, OptionSelectListener optionListener) {
        super(context);
        this.layoutId = layoutId;
        this.optionListener = optionListener;
    }

    @Override
    public int getImplLayoutId() {
        return layoutId;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Option 1 is img and option 2 is video. The listener is called before dismiss().
        findViewById(R.id.img).setOnClickListener(v -> {
            optionListener.onOptionSelected(1);
            dismiss();
        });

        findViewById(R.id.video).setOnClickListener(v -> {
            optionListener.onOptionSelected(2);
            dismiss();
        });
    }

    public interface OptionSelectListener {
        void onOptionSelected(int optionType);
    }
}
