/*
 * Shows five playback-speed choices in a positioned popup, lights the current one with a highlight
 * background and sets the other four to transparent, and reports a tapped choice through
 * SpeedListener. Callers set speed and the listener through the chained setters before the popup
 * is built. onCreate then looks up the five views, paints the first highlight from speed, and
 * wires the clicks. A click moves the highlight with highlightSpeedOption, which takes a position
 * from 1 to 5 rather than the float.
 */
package com.mitedor.tifen.popup;

import android.content.Context;
import android.widget.TextView;

import com.lxj.xpopup.core.PositionPopupView;
import com.tencent.liteav.demo.play.R;

public class MultiplePopup extends PositionPopupView {
    /**
     * Each click handler calls this without a null check, so it must be set before the user can
     * tap an option.
     */
    public SpeedListener speedListener;
    /**
     * Clicks never write this field, so after a tap it still holds the value given to setSpeed.
     */
    public float speed;
    /**
     * These five views stay null until onCreate assigns them, and every highlight write needs
     * them.
     */
    public TextView speed075View;
    public TextView speed100View;
    public TextView speed125View;
    public TextView speed150View;
    public TextView speed200View;

    public MultiplePopup(Context context) {
        super(context);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // These lookups must come before the highlight block and the click wiring, because both
        // use the fields straight away.
        speed075View = findViewById(R.id.speed_0_75);
        speed100View = findViewById(R.id.speed_1_0);
        speed125View = findViewById(R.id.speed_1_25);
        speed150View = findViewById(R.id.speed_1_5);
        speed200View = findViewById(R.id.speed_2_0);

        // The first highlight reads speed, so setSpeed must be called before onCreate() runs. Exact float
        // comparison works because 0.75, 1.0, 1.25, 1.5 and 2.0 are exactly representable, but
        // only when the caller passes one of these values. Any other value, including the default
        // 0, leaves every option unhighlighted.
        if (speed == 0.75f) {
            // Each branch writes all five backgrounds, so exactly one option is lit. This matches
            // highlightSpeedOption with the index for that speed: for example, 1.25f gives the
            // same result as index 3, where only speed125View gets the highlight.
            speed075View.setBackgroundResource(2131099996);
            speed100View.setBackgroundResource(R.color.transparent);
            speed125View.setBackgroundResource(R.color.transparent);
            speed150View.setBackgroundResource(R.color.transparent);
            speed200View.setBackgroundResource(R.color.transparent);
        } else if (speed == 1.0f) {
            speed075View.setBackgroundResource(R.color.transparent);
            speed100View.setBackgroundResource(2131099996);
            speed125View.setBackgroundResource(R.color.transparent);
            speed150View.setBackgroundResource(R.color.transparent);
            speed200View.setBackgroundResource(R.color.transparent);
        } else if (speed == 1.25f) {
            speed075View.setBackgroundResource(R.color.transparent);
            speed100View.setBackgroundResource(R.color.transparent);
            speed125View.setBackgroundResource(2131099996);
            speed150View.setBackgroundResource(R.color.transparent);
            speed200View.setBackgroundResource(R.color.transparent);
        } else if (speed == 1.5f) {
            speed075View.setBackgroundResource(R.color.transparent);
            speed100View.setBackgroundResource(R.color.transparent);
            speed125View.setBackgroundResource(R.color.transparent);
            speed150View.setBackgroundResource(2131099996);
            speed200View.setBackgroundResource(R.color.transparent);
        } else if (speed == 2.0f) {
            speed075View.setBackgroundResource(R.color.transparent);
            speed100View.setBackgroundResource(R.color.transparent);
            speed125View.setBackgroundResource(R.color.transparent);
            speed150View.setBackgroundResource(R.color.transparent);
            speed200View.setBackgroundResource(2131099996);
        }

        // Each click notifies the listener first, then moves the highlight, then calls dismiss().
        speed075View.setOnClickListener(v -> {
            // A tap on the first option reports 0.75f and passes index 1, so the option that is
            // reported and the one that is lit always agree.
            speedListener.onSpeedSelected(0.75f);
            highlightSpeedOption(1);
            dismiss();
        });

        speed100View.setOnClickListener(v -> {
            speedListener.onSpeedSelected(1.0f);
            highlightSpeedOption(2);
            dismiss();
        });

        speed125View.setOnClickListener(v -> {
            speedListener.onSpeedSelected(1.25f);
            highlightSpeedOption(3);
            dismiss();
        });

        speed150View.setOnClickListener(v -> {
            speedListener.onSpeedSelected(1.5f);
            highlightSpeedOption(4);
            dismiss();
        });

        speed200View.setOnClickListener(v -> {
            speedListener.onSpeedSelected(2.0f);
            highlightSpeedOption(5);
            dismiss();
        });
    }

    /**
     * The layout returned here must contain the five speed ids that onCreate looks up.
     */
    @Override
    public int getImplLayoutId() {
        return 2131493306;
    }

    /**
     * Returns this for chaining. The value is only read in onCreate(), so calling this afterwards does
     * not change the highlight.
     */
    public MultiplePopup setSpeed(float speed) {
        this.speed = speed;
        return this;
    }

    /**
     * The click lambdas read this field at tap time, so a listener set after onCreate still
     * receives later taps. The last call wins.
     */
    public MultiplePopup setSpeedListener(SpeedListener listener) {
        this.speedListener = listener;
        return this;
    }

    /**
     * Indices 1 to 5 map in order to 0.75, 1.0, 1.25, 1.5 and 2.0. Any other index changes
     * nothing. The view fields are only assigned in onCreate(), so this must not run before it.
     */
    public final void highlightSpeedOption(int selectedIndex) {
        // Every case rewrites all five backgrounds, which clears whichever option was lit before,
        // so the method keeps no record of the previous choice.
        switch (selectedIndex) {
            case 1:
                speed075View.setBackgroundResource(2131099996);
                speed100View.setBackgroundResource(R.color.transparent);
                speed125View.setBackgroundResource(R.color.transparent);
                speed150View.setBackgroundResource(R.color.transparent);
                speed200View.setBackgroundResource(R.color.transparent);
                break;
            case 2:
                speed075View.setBackgroundResource(R.color.transparent);
                speed100View.setBackgroundResource(2131099996);
                speed125View.setBackgroundResource(R.color.transparent);
                speed150View.setBackgroundResource(R.color.transparent);
                speed200View.setBackgroundResource(R.color.transparent);
                break;
            case 3:
                speed075View.setBackgroundResource(R.color.transparent);
                speed100View.setBackgroundResource(R.color.transparent);
                speed125View.setBackgroundResource(2131099996);
                speed150View.setBackgroundResource(R.color.transparent);
                speed200View.setBackgroundResource(R.color.transparent);
                break;
            case 4:
                speed075View.setBackgroundResource(R.color.transparent);
                speed100View.setBackgroundResource(R.color.transparent);
                speed125View.setBackgroundResource(R.color.transparent);
                speed150View.setBackgroundResource(2131099996);
                speed200View.setBackgroundResource(R.color.transparent);
                break;
            case 5:
                speed075View.setBackgroundResource(R.color.transparent);
                speed100View.setBackgroundResource(R.color.transparent);
                speed125View.setBackgroundResource(R.color.transparent);
                speed150View.setBackgroundResource(R.color.transparent);
                speed200View.setBackgroundResource(2131099996);
                break;
        }
    }

    /**
     * It receives only 0.75f, 1.0f, 1.25f, 1.5f or 2.0f, and it is called while the popup is still
     * showing, just before dismiss().
     */
    public interface SpeedListener {
        void onSpeedSelected(float speed);
    }
}
