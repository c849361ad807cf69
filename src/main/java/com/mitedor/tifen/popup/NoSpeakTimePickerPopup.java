/*
 * Bottom popup that picks a duration of up to 28 days, 23 hours and 59 minutes and returns it as
 * Chinese display text plus a total in seconds. The three wheels only write their current text
 * into the selected fields. The confirm click later reads those fields, builds both results, calls
 * the listener and closes. Cancel closes without reporting anything.
 */
package com.mitedor.tifen.popup;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.mitedor.tifen.R;
import com.mitedor.tifen.view.calendar.DatePickerView;
import com.lxj.xpopup.core.BottomPopupView;

import java.util.ArrayList;

/**
 * Bottom picker with day, hour and minute wheels. onCreate runs bindViews, populateData and
 * addSelectListeners in that order, because the later two need the bound pickers.
 */
public class NoSpeakTimePickerPopup extends BottomPopupView {

    /**
     * Only stores the listener, and the views are found later in bindViews. The listener must not
     * be null, because the confirm click calls it without a check.
     */
    public NoSpeakTimePickerPopup(Context context, OnTimeSelectedListener listener) {
        super(context);
        this.listener = listener;
    }

    /**
     * Null until bindViews runs. Each one is a wheel fed one of the three lists below.
     */
    public DatePickerView dayPicker, hourPicker, minutePicker;
    public TextView cancelView;
    public TextView confirmView;
    /**
     * Created or cleared by resetData, then filled by populateData with the numbers as decimal
     * strings.
     */
    public ArrayList<String> dayData, hourData, minuteData;

    /**
     * These defaults must match the initial wheel positions in populateData. Index 1 of dayData is
     * "1", and index 0 of the hour and minute lists is "0". Change both sides together.
     */
    public String selectedDay = "1", selectedHour = "0", selectedMinute = "0";
    public OnTimeSelectedListener listener;




    public final void bindViews() {
        dayPicker = findViewById(R.id.dayPicker);
        hourPicker = findViewById(R.id.hourPicker);
        minutePicker = findViewById(R.id.minutePicker);
        cancelView = findViewById(R.id.cancel);
        confirmView = findViewById(R.id.confirmView);

        // Cancel closes without calling the listener, so the caller keeps whatever value it had
        // before.
        cancelView.setOnClickListener(v -> dismiss());
        confirmView.setOnClickListener(v -> {
            // With selectedDay "1", selectedHour "2" and selectedMinute "3", result is "1天2小时3分钟".
            // The parseInt calls below work because every wheel entry is a decimal string built in
            // populateData.
            String result = selectedDay + "天" + selectedHour + "小时" + selectedMinute + "分钟";
            // Example: 1 day, 2 hours, 3 minutes gives 86400 + 7200 + 180 = 93780. The maximum, 28
            // days 23 hours 59 minutes, is 2505540, well within int.
            int totalSeconds =
                    Integer.parseInt(selectedDay) * 24 * 60 * 60 +
                            Integer.parseInt(selectedHour) * 60 * 60 +
                            Integer.parseInt(selectedMinute) * 60;
            listener.onTimeSelected(result, totalSeconds);
            dismiss();
        });
    }

    /**
     * Existing lists are cleared rather than replaced, so repeated calls reuse the same instances.
     */
    public final void resetData() {
        // Lazy creation lets the first call work before any list exists.
        if (dayData == null) dayData = new ArrayList<>();
        if (hourData == null) hourData = new ArrayList<>();
        if (minuteData == null) minuteData = new ArrayList<>();

        dayData.clear();
        hourData.clear();
        minuteData.clear();
    }

    public final void populateData() {
        // Reset first, so a second call refills the lists instead of appending to them. Without
        // it, dayData would grow from 29 to 58 entries.
        resetData();

        // Days run 0 to 28, hours 0 to 23 and minutes 0 to 59. Each list index equals its value,
        // which setSelected relies on.
        for (int i = 0; i < 29; i++) dayData.add(String.valueOf(i));
        for (int i = 0; i < 24; i++) hourData.add(String.valueOf(i));
        for (int i = 0; i < 60; i++) minuteData.add(String.valueOf(i));

        // Data is set before setSelected, because the selected positions index into these lists.
        dayPicker.setData(dayData);
        hourPicker.setData(hourData);
        minutePicker.setData(minuteData);

        dayPicker.setSelected(1);
        hourPicker.setSelected(0);
        minutePicker.setSelected(0);

        // Called after the lists are filled. With 29, 24 and 60 entries, all three wheels can
        // scroll.
        updateScrollState();


        // All three wheels get the same 100 ms delay, so their animations play together.
        dayPicker.postDelayed(()-> {playBounceAnimation(dayPicker);},100);

        hourPicker.postDelayed(()-> {playBounceAnimation(hourPicker);},100);

        minutePicker.postDelayed(()-> {playBounceAnimation(minutePicker);},100);
    }

    public final void updateScrollState() {
        // A wheel with one entry or none cannot scroll.
        dayPicker.setCanScroll(dayData.size() > 1);
        hourPicker.setCanScroll(hourData.size() > 1);
        minutePicker.setCanScroll(minuteData.size() > 1);
    }

    /**
     * Runs after populateData in onCreate. Until a wheel reports a change, the fields keep their
     * defaults.
     */
    public final void addSelectListeners() {
        // Listeners only store the text. Nothing reaches the caller until confirm is pressed.
        dayPicker.setOnSelectListener(text -> selectedDay = text);
        hourPicker.setOnSelectListener(text -> selectedHour = text);
        minutePicker.setOnSelectListener(text -> selectedMinute = text);
    }

    /**
     * Over 200 ms the view fades to alpha 0 while growing to 1.3 times its size, then returns to
     * alpha 1 and normal size. It ends looking exactly as it did before.
     */
    public final void playBounceAnimation(View view) {
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(
                view,
                PropertyValuesHolder.ofFloat("alpha", 1f, 0f, 1f),
                PropertyValuesHolder.ofFloat("scaleX", 1f, 1.3f, 1f),
                PropertyValuesHolder.ofFloat("scaleY", 1f, 1.3f, 1f)
        );
        animator.setDuration(200);
        animator.start();
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_time_picker;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        bindViews();
        populateData();
        addSelectListeners();
    }

    /**
     * The pickers are null until onCreate binds them, so this works only after the popup has been
     * created.
     */
    public void setIsLoop(boolean isLoop) {
        dayPicker.setIsLoop(isLoop);
        hourPicker.setIsLoop(isLoop);
        minutePicker.setIsLoop(isLoop);
    }

    /**
     * displayText is the built day-hour-minute string, and totalSeconds is the same span in
     * seconds, for example "1天2小时3分钟" with 93780.
     */
    public interface OnTimeSelectedListener {
        void onTimeSelected(String displayText, int totalSeconds);
    }
}
