/*
 * Shows five playback speed choices next to an anchor, highlights the current one, and reports a
 * tap through MultiplePopup.SpeedListener before closing. Callers chain setSelectedScale and
 * setListener before showing, because onCreate() reads both. onCreate() binds the five views,
 * highlights the one whose speed equals selectedScale and wires the clicks. The speeds are 0.75,
 * 1, 1.25, 1.5 and 2, in the same order in the initial-highlight chain, in highlightOption and in
 * the click handlers.
 */
package com.mitedor.tifen.popup;

import android.content.Context;
import android.widget.TextView;

import com.lxj.xpopup.core.PositionPopupView;
import com.tencent.liteav.demo.play.R;

public class MultipleFillPopup extends PositionPopupView {
    /**
     * Bound in onCreate(). highlightOption touches all five, so onCreate() must have run first.
     */
    public TextView firstView, secondView, thirdView, fourthView, fifthView;

    /**
     * Defaults to 0f when setSelectedScale is never called. That matches none of the five speeds,
     * so no view gets the highlight at first.
     */
    public float selectedScale;

    /**
     * Uses the callback type declared in MultiplePopup, so both popups report speeds through the
     * same interface.
     */
    public MultiplePopup.SpeedListener listener;

    public MultipleFillPopup(Context context) {
        super(context);
    }

    // Marks the chosen speed option (1 to 5) and clears the others
    public final void highlightOption(int position) {
        // Position n matches the nth view and the nth speed in onCreate(). Positions outside 1 to 5
        // change nothing. Text colours are never touched here.
        switch (position){
            case 1:
                firstView.setBackgroundResource(2131099996);
                secondView.setBackgroundResource(R.color.transparent);
                thirdView.setBackgroundResource(R.color.transparent);
                fourthView.setBackgroundResource(R.color.transparent);
                fifthView.setBackgroundResource(R.color.transparent);
                break;
            case 2:
                firstView.setBackgroundResource(R.color.transparent);
                secondView.setBackgroundResource(2131099996);
                thirdView.setBackgroundResource(R.color.transparent);
                fourthView.setBackgroundResource(R.color.transparent);
                fifthView.setBackgroundResource(R.color.transparent);
                break;
            case 3:
                firstView.setBackgroundResource(R.color.transparent);
                secondView.setBackgroundResource(R.color.transparent);
                thirdView.setBackgroundResource(2131099996);
                fourthView.setBackgroundResource(R.color.transparent);
                fifthView.setBackgroundResource(R.color.transparent);
                break;
            case 4:
                firstView.setBackgroundResource(R.color.transparent);
                secondView.setBackgroundResource(R.color.transparent);
                thirdView.setBackgroundResource(R.color.transparent);
                fourthView.setBackgroundResource(2131099996);
                fifthView.setBackgroundResource(R.color.transparent);
                break;
            case 5:
                firstView.setBackgroundResource(R.color.transparent);
                secondView.setBackgroundResource(R.color.transparent);
                thirdView.setBackgroundResource(R.color.transparent);
                fourthView.setBackgroundResource(R.color.transparent);
                fifthView.setBackgroundResource(2131099996);
                break;
        }
    }

    /**
     * onCreate() highlights a view only when this value equals one of the five choices exactly. For
     * example, 1.0f highlights the second view, and 1.2f highlights none.
     */
    public MultipleFillPopup setSelectedScale(float speed) {
        // Any float is accepted, and no range check is made here.
        this.selectedScale = speed;
        return this;
    }

    public MultipleFillPopup setListener(MultiplePopup.SpeedListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public int getImplLayoutId() {
        return 2131493307;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        firstView = findViewById(2131297584);
        secondView = findViewById(2131297585);
        thirdView = findViewById(2131297586);
        fourthView = findViewById(2131297587);
        fifthView = findViewById(2131297588);

        // All five literals are exact binary fractions, so a value passed in as the same literal
        // compares equal. Each branch sets one highlight and four transparent backgrounds, with
        // the same view-to-speed pairing as highlightOption.
        if (selectedScale == 0.75f) {
            firstView.setBackgroundResource(2131099996);
            secondView.setBackgroundResource(R.color.transparent);
            thirdView.setBackgroundResource(R.color.transparent);
            fourthView.setBackgroundResource(R.color.transparent);
            fifthView.setBackgroundResource(R.color.transparent);
        } else if (selectedScale == 1.f) {
            firstView.setBackgroundResource(R.color.transparent);
            secondView.setBackgroundResource(2131099996);
            thirdView.setBackgroundResource(R.color.transparent);
            fourthView.setBackgroundResource(R.color.transparent);
            fifthView.setBackgroundResource(R.color.transparent);
        } else if (selectedScale == 1.25f) {
            firstView.setBackgroundResource(R.color.transparent);
            secondView.setBackgroundResource(R.color.transparent);
            thirdView.setBackgroundResource(2131099996);
            fourthView.setBackgroundResource(R.color.transparent);
            fifthView.setBackgroundResource(R.color.transparent);
        } else if (selectedScale == 1.5f) {
            firstView.setBackgroundResource(R.color.transparent);
            secondView.setBackgroundResource(R.color.transparent);
            thirdView.setBackgroundResource(R.color.transparent);
            fourthView.setBackgroundResource(2131099996);
            fifthView.setBackgroundResource(R.color.transparent);
        } else if (selectedScale == 2.f) {
            firstView.setBackgroundResource(R.color.transparent);
            secondView.setBackgroundResource(R.color.transparent);
            thirdView.setBackgroundResource(R.color.transparent);
            fourthView.setBackgroundResource(R.color.transparent);
            fifthView.setBackgroundResource(2131099996);
        }

        // Each click reports its speed first, then moves the highlight, then calls dismiss(). The
        // listener is called without a null check, so setListener must come before any click. View
        // 1 maps to 0.75f, matching highlightOption(1).
        firstView.setOnClickListener(v -> {
            // The value sent here, 0.75f, is the same value that highlights this view on the next
            // open if the caller passes it back through setSelectedScale.
            listener.onSpeedSelected(0.75f);
            highlightOption(1);
            dismiss();
        });
        secondView.setOnClickListener(v -> {
            listener.onSpeedSelected(1f);
            highlightOption(2);
            dismiss();
        });
        thirdView.setOnClickListener(v -> {
            listener.onSpeedSelected(1.25f);
            highlightOption(3);
            dismiss();
        });
        fourthView.setOnClickListener(v -> {
            listener.onSpeedSelected(1.5f);
            highlightOption(4);
            dismiss();
        });
        fifthView.setOnClickListener(v -> {
            // The top speed, 2f, pairs with position 5. To change a speed, change it in its click
            // handler and in the matching onCreate() branch together.
            listener.onSpeedSelected(2f);
            highlightOption(5);
            dismiss();
        });

    }
}
