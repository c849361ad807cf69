/*
 * Shows up to three option views next to an anchor, highlights the one that matches a preset
 * value, and reports a tap before closing. Callers chain setValues, setSelectedValue and
 * setListener before the popup is shown, because onCreate() reads all three. onCreate() binds the
 * views, applies the visibility rule, picks the first highlight by equality with selectedValue and
 * wires the clicks. Each click calls the listener, then highlightOption with the same position,
 * then dismiss().
 */
package com.mitedor.tifen.popup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.core.PositionPopupView;
import com.tencent.liteav.demo.play.R;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;

/**
 * Popup with up to three options. Each option is hidden (GONE) when StringUtils.isEmpty returns true for its
 * value, and shown otherwise.
 */
public class DefinitionPopup extends PositionPopupView {
    /**
     * Bound in onCreate(). highlightOption uses all three, so it must not run before onCreate().
     */
    public TextView firstView, secondView, thirdView;
    public String secondValue,firstValue, thirdValue;

    /**
     * Every click handler calls this without a null check, so it must be set before the user can
     * tap an option.
     */
    public OptionSelectCallback listener;
    public String selectedValue;

    public DefinitionPopup(Context context) {
        super(context);
    }

    public interface OptionSelectCallback {
         void onOptionSelected(String name,int position);
    }

    // Resets every option and marks the chosen one (1 to 3)
    public final void highlightOption(int position) {
        // Every case sets all three text colours to white and two backgrounds to transparent, so
        // the result does not depend on the previous highlight. Any position other than 1, 2 or 3
        // leaves the views unchanged.
        switch (position){
            case 1:
                firstView.setTextColor(getResources().getColor(R.color.white));
                secondView.setTextColor(getResources().getColor(R.color.white));
                thirdView.setTextColor(getResources().getColor(R.color.white));
                thirdView.setBackgroundResource(R.color.transparent);
                secondView.setBackgroundResource(R.color.transparent);
                firstView.setBackgroundResource(2131099996);
                break;
            case 2:
                firstView.setTextColor(getResources().getColor(R.color.white));
                secondView.setTextColor(getResources().getColor(R.color.white));
                thirdView.setTextColor(getResources().getColor(R.color.white));
                firstView.setBackgroundResource(R.color.transparent);
                thirdView.setBackgroundResource(R.color.transparent);
                secondView.setBackgroundResource(2131099996);
                break;
            case 3:
                firstView.setTextColor(getResources().getColor(R.color.white));
                secondView.setTextColor(getResources().getColor(R.color.white));
                thirdView.setTextColor(getResources().getColor(R.color.white));
                firstView.setBackgroundResource(R.color.transparent);
                secondView.setBackgroundResource(R.color.transparent);
                thirdView.setBackgroundResource(2131099996);
                break;
        }
    }

    /**
     * This value is compared with the three option values in onCreate() to choose the first highlight. It
     * must be non-null before onCreate() runs, because equals is called on it.
     */
    public DefinitionPopup setSelectedValue(String value) {
        this.selectedValue = value;
        return this;
    }


    public DefinitionPopup setListener(OptionSelectCallback listener) {
        this.listener = listener;
        return this;
    }
    /**
     * Parameters come in the order second, first, third. For example, setValues(a, b, c) shows b
     * in the first view, a in the second and c in the third.
     */
    public DefinitionPopup setValues(String secondValue, String firstValue,String thirdValue) {
        this.secondValue = secondValue;
        this.firstValue = firstValue;
        this.thirdValue = thirdValue;
        return this;
    }

    @Override
    public int getMaxWidth() {
        // The width limit is 40 percent of what ScreenUtils.getScreenWidth() returns. For example, 1080 gives (int) 432.0
        // = 432.
        return (int) (ScreenUtils.getScreenWidth() * 0.4);
    }

    @Override
    public int getImplLayoutId() {
        return 2131493305;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        firstView = findViewById(2131297464);
        secondView = findViewById(2131297462);
        thirdView = findViewById(2131297463);
        // StringUtils.isEmpty treats both null and zero-length strings as empty, so either one
        // hides the view.
        firstView.setVisibility(StringUtils.isEmpty(firstValue) ? View.GONE : View.VISIBLE);
        secondView.setVisibility(StringUtils.isEmpty(secondValue) ? View.GONE : View.VISIBLE);
        thirdView.setVisibility(StringUtils.isEmpty(thirdValue) ? View.GONE : View.VISIBLE);
        // The checks run first, second, third, so when two options hold the same value the earlier
        // one wins. When none matches, no background is set here and the layout's own backgrounds
        // stay. Unlike highlightOption, this path does not touch text colours.
        if (selectedValue.equals(firstValue)) {
            thirdView.setBackgroundResource(R.color.transparent);
            secondView.setBackgroundResource(R.color.transparent);
            firstView.setBackgroundResource(2131099996);
        } else if (selectedValue.equals(secondValue)) {
            firstView.setBackgroundResource(R.color.transparent);
            thirdView.setBackgroundResource(R.color.transparent);
            secondView.setBackgroundResource(2131099996);
        } else if (selectedValue.equals(thirdValue)) {
            firstView.setBackgroundResource(R.color.transparent);
            secondView.setBackgroundResource(R.color.transparent);
            thirdView.setBackgroundResource(2131099996);
        }


        // The listener hears the choice before the highlight changes and before dismiss(). For
        // example, a tap on the second view sends (secondValue, 2).
        firstView.setOnClickListener(v -> {
            listener.onOptionSelected(firstValue,1);
            highlightOption(1);
            dismiss();
        });
        secondView.setOnClickListener(v -> {
            listener.onOptionSelected(secondValue,2);
            highlightOption(2);
            dismiss();
        });
        thirdView.setOnClickListener(v -> {
            listener.onOptionSelected(thirdValue,3);
            highlightOption(3);
            dismiss();
        });
    }
}
