/*
 * Lets a manager choose how long to mute one class member and submit it. start passes "class_id"
 * and "user_id", which initView reads, and the submit click sends them to the presenter with
 * selectedDuration. The list shows four preset durations built by initData, plus a header row for
 * a custom duration. Tapping a preset or the header sets customDurationChosen and runs an observer
 * over presets. The duration picker writes selectedDuration and the header text. onMuted shows a
 * toast and leaves the screen one second later.
 */
package com.mitedor.tifen.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.mitedor.tifen.base.BaseActivity;
import com.mitedor.tifen.bean.cls.SpeakBean;
import com.mitedor.tifen.popup.NoSpeakTimePickerPopup;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import app.observer.SetSpeakDurationObserver;
import app.observer.ToggleSpeakObserver;
import app.ui.adapter3.SpeakAdapter;
import app.mvp.view.NotifyView;
import app.ui.binding.NoSpeakBinding;
import app.ui.binding.SpeakHeaderBinding;
import app.presenter.MutePresenter;
import com.lxj.xpopup.XPopup;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class NoSpeakActivity extends BaseActivity<MutePresenter, NotifyView> implements NotifyView {
    public NoSpeakBinding binding;
    public SpeakAdapter               adapter;
    public String                     classId;
    public String                     userId;
    public boolean                    customDurationChosen = false;                                           // true when the custom duration entry is chosen
    /**
     * presetMinutes and presetLabels are parallel arrays: presetMinutes[i] is the item id and
     * presetLabels[i] its label. For example, index 2 gives id "40" and label "40分钟".
     */
    public String[]                   presetMinutes      = {"5", "10", "40", "45"};
    public String[]                   presetLabels       = {"5分钟", "10分钟", "40分钟", "45分钟"};
    /**
     * The same list is handed to the adapter and later walked by both observers, so they see the
     * objects shown on screen.
     */
    public List<SpeakBean>            presets            = new ArrayList<>();
    public SpeakHeaderBinding         headerBinding;

    /**
     * Starts this screen; initView requires an extras bundle and reads both ids back under these
     * keys.
     */
    public static void start(String classId, String userId) {
        Bundle bundle = new Bundle();
        bundle.putString("class_id", classId);
        bundle.putString("user_id", userId);

        ActivityUtils.startActivity(bundle, NoSpeakActivity.class);
    }

    @Override
    public MutePresenter createPresenter() {
        return new MutePresenter(this);
    }

    @Override
    public void onMuted() {
        ToastUtils.showShort("禁言成功");
        // The screen is left 1000 ms after the success toast is shown.
        new Handler().postDelayed(() -> onBackPressed(), 1000);
    }

    @Override
    public View getContentView() {
        binding = NoSpeakBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initData() {
        // presets is cleared first so it holds exactly the four items, all unchecked, before they
        // are appended to the adapter.
        presets.clear();
        for (int i = 0; i < presetLabels.length; i++) {
            SpeakBean bean = new SpeakBean();
            bean.setId(presetMinutes[i]);
            bean.setTitle(presetLabels[i]);
            bean.setCheck(false);
            presets.add(bean);
        }
        adapter.appendItems(presets);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setStatusBarColor(2131099697);
        // requireNonNull turns a missing extras bundle into a NullPointerException right here.
        classId = Objects.requireNonNull(getIntent().getExtras()).getString("class_id");
        userId = Objects.requireNonNull(getIntent().getExtras()).getString("user_id");

        binding.titleBar.title.setText("禁言时长");
        binding.titleBar.back.setOnClickListener(v -> onBackPressed());
        addDebouncingViews(binding.submit);
        adapter = new SpeakAdapter();
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        headerBinding = SpeakHeaderBinding.inflate(getLayoutInflater());
        binding.recyclerView.addHeaderView(headerBinding.getRoot());

        // Choosing a preset turns the custom entry off before presets is handed to the observer
        // with the position.
        adapter.setOnItemClickListener((position, title, id) -> {
            customDurationChosen = false;
            // fromIterable emits the four presets in list order to the observer, which also
            // receives the tapped position.
            Observable.fromIterable(presets)
                    .subscribe(new SetSpeakDurationObserver(this, position));
        });

        headerBinding.getRoot().setOnClickListener(v -> {
            customDurationChosen = true;
            // Same emission as for a preset tap, but to the toggle observer, after
            // customDurationChosen has been set to true.
            Observable.fromIterable(presets)
                    .subscribe(new ToggleSpeakObserver(this));
        });
    }

    public final void refreshSwitchIcon() {
        // The icon follows customDurationChosen, so call this after customDurationChosen changes.
        headerBinding.switchIcon.setImageResource(customDurationChosen ? 2131231444 : 2131231448);
    }

    /**
     * Opens the custom duration picker; its callback stores the numeric value in selectedDuration
     * for the next submit and shows the text in the header.
     */
    public final void launchDurationPicker() {
        new XPopup.Builder(this)
                .asCustom(new NoSpeakTimePickerPopup(this, (durationText, durationValue) -> {
                    this.selectedDuration = durationValue;
                    headerBinding.durationText.setText(durationText);
                }))
                .show();
    }

    @Override
    public void onClickView(View v) {
        switch (v.getId()) {
            case 2131297631:
                // Sends whatever selectedDuration holds at click time; the field starts at 0.
                mPresenter.muteMember(classId, userId, selectedDuration);
                break;
        }
    }

    /**
     * Overwritten by the picker callback in launchDurationPicker and read only by the submit case
     * of onClickView.
     */
    public int selectedDuration = 0;

}
