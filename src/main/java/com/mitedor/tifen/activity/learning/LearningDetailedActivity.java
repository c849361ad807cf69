/*
 * Shows a credit balance and its history for a chosen time range. A range comes from a preset,
 * through the presenter's dialog calling showLoadState, or from custom start and end dates. Every
 * range is turned into Unix seconds and passed to the presenter's loadCredits. The presenter
 * returns data through showCredits, which marks the first entry of each day and fills the adapter.
 * initData reads startOfToday, which initView sets, so initView must run first.
 */
package com.mitedor.tifen.activity.learning;

import com.mitedor.tifen.R;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.mitedor.tifen.activity.shopping.IntegralMallActivity;
import com.mitedor.tifen.base.BaseActivity;
import com.mitedor.tifen.bean.learning.CreditsBean;

import app.learning.LearningCreditsPresenter;
import app.mvp.view.LearningCreditsView;
import app.ui.adapter3.CreditsAdapter;
import app.ui.binding.ActivityLearningDetailedBinding;
import app.utils.date.DatePickerHelper;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;

import io.reactivex.Observable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import me.jessyan.autosize.AutoSizeCompat;

public class LearningDetailedActivity extends BaseActivity<LearningCreditsPresenter, LearningCreditsView> implements LearningCreditsView {
    public ActivityLearningDetailedBinding binding;
    public DatePickerHelper startDatePicker;
    public DatePickerHelper endDatePicker;
    /**
     * Local midnight of the day initView ran. Milliseconds are not cleared, but every use divides
     * by 1000, which drops them.
     */
    public Calendar startOfToday;
    /**
     * Date string used as both pickers' upper bound and their initial selection.
     */
    public String today;
    public CreditsAdapter adapter;
    public List<CreditsBean.DataBean.CreditsListBean> creditsList;

    @Override
    public boolean isNeedReload() {
        return false;
    }

    @Override
    public LearningCreditsPresenter createPresenter() {
        return new LearningCreditsPresenter(this);
    }

    /**
     * 初始化日期选择器
     */
    public final void initDatePickers() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        today = sdf.format(new Date());

        // Dates can range from a fixed lower bound up to today; picking a date writes the
        // "yyyy-MM-dd" text into tvStartTime.
        startDatePicker = new DatePickerHelper(this, (time, date) -> binding.tvStartTime.setText(time), "2016-01-01", today, "yyyy-MM-dd");
        startDatePicker.setCancelable(true);
        startDatePicker.setScrollLoop(false);

        // Same setup as the start picker, but it writes into tvEndTime.
        endDatePicker = new DatePickerHelper(this, (time, date) -> binding.tvEndTime.setText(time), "2016-01-01", today, "yyyy-MM-dd");
        endDatePicker.setCancelable(true);
        endDatePicker.setScrollLoop(false);
    }

    /**
     * 选择了自定义时间范围
     */
    public final void showDateRange() {
        // Shows "start - end" as the filter label and hides the custom-range controls;
        // showLoadState with type 4 brings them back.
        binding.tvFilter.setText(binding.tvStartTime.getText().toString() + " - " + binding.tvEndTime.getText().toString());
        binding.tvFilter.setVisibility(View.VISIBLE);
        binding.tvStartTime.setVisibility(View.INVISIBLE);
        binding.tvEndTime.setVisibility(View.INVISIBLE);
        binding.tvTo.setVisibility(View.INVISIBLE);
        binding.tvConfirm.setVisibility(View.INVISIBLE);
    }

    @Override
    public View getContentView() {
        binding = ActivityLearningDetailedBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initData() {
        // First load covers local midnight to now, in seconds. For example, ms values of 1000 and
        // 5000 become "1" and "5".
        mPresenter.loadCredits(String.valueOf(startOfToday.getTimeInMillis() / 1000), String.valueOf(System.currentTimeMillis() / 1000));
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setStatusBarColor(2131099697);

        binding.titleBar.tvTitle.setText("寻豆明细");
        binding.titleBar.ivBack.setOnClickListener(v -> onBackPressed());

        adapter = new CreditsAdapter();
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);

        initDatePickers();

        addDebouncingViews(binding.tvMall, binding.tvFilter, binding.tvStartTime, binding.tvEndTime, binding.tvConfirm);

        // Set after initDatePickers, but before any click can reach loadCredits.
        startOfToday = Calendar.getInstance();
        startOfToday.set(Calendar.HOUR_OF_DAY, 0);
        startOfToday.set(Calendar.MINUTE, 0);
        startOfToday.set(Calendar.SECOND, 0);

    }

    @Override
    @SuppressLint("CheckResult")
    public void showCredits(CreditsBean.DataBean data) {
        binding.tvCreditsNum.setText(data.getCreditsNum());

        // A null list becomes an empty one, so the reverse calls and setItems never see null.
        creditsList = data.getCreditsList() != null ? data.getCreditsList() : new ArrayList<>();
        Collections.reverse(creditsList);

        if (creditsList != null && creditsList.size() > 0) {
            // create_time holds seconds as a string; a non-numeric value makes parseLong throw
            // NumberFormatException.
            String headerTime = TimeUtils.millis2String(Long.parseLong(creditsList.get(0).getCreate_time()) * 1000, "yyyy/MM/dd");

            // Compares every pair of entries, and the last entry of each day in reversed order
            // keeps header_time. Example: [A(d2), B(d2), C(d1)] reversed is [C, B, A]; the loops
            // leave headers on C and A; reversing back gives [A*, B, C*], the first entry of each
            // day.
            Observable.fromIterable(creditsList).subscribe(creditsBean -> {
                String createTime = TimeUtils.millis2String(Long.parseLong(creditsBean.getCreate_time()) * 1000, "yyyy/MM/dd");
                if (headerTime.equals(createTime)) {
                    creditsBean.setHeader_time(null);
                    creditsList.get(0).setHeader_time(headerTime);
                }

                Observable.fromIterable(creditsList).subscribe(subBean -> {
                    String subTime = TimeUtils.millis2String(Long.parseLong(subBean.getCreate_time()) * 1000, "yyyy/MM/dd");
                    if (createTime.equals(subTime)) {
                        subBean.setHeader_time(null);
                        creditsBean.setHeader_time(createTime);
                    }
                });
            });
        }

        // Restores the list's original order, so headers sit on the first entry of each date as
        // displayed.
        Collections.reverse(creditsList);
        // Re-applies AutoSize's global density adaptation before the adapter binds rows.
        AutoSizeCompat.autoConvertDensityOfGlobal((super.getResources()));

        adapter.setItems(creditsList);
    }

    @Override
    public void onClickView(View v) {
        switch (v.getId()) {
            case 2131297609:
                ActivityUtils.startActivity(IntegralMallActivity.class);
                break;
            case 2131297623:
                // Both pickers open at today's date.
                startDatePicker.show(today);
                break;
            case 2131297550:
                mPresenter.showDateRangeDialog();
                break;
            case 2131297501:
                endDatePicker.show(today);
                break;
            case R.id.tv_confirm:
                // Both fields must parse as "yyyy-MM-dd"; otherwise a toast is shown and nothing
                // is loaded.
                if (!DatePickerHelper.isValidDate(binding.tvStartTime.getText().toString(), "yyyy-MM-dd") || !DatePickerHelper.isValidDate(binding.tvEndTime.getText().toString(), "yyyy-MM-dd")) {
                    ToastUtils.showShort("请选择时间");
                    break;
                }
                showDateRange();
                // End bound: the end date's midnight in seconds plus 86399, which is 24*60*60-1.
                mPresenter.loadCredits(String.valueOf(TimeUtils.string2Millis(binding.tvStartTime.getText().toString(), "yyyy-MM-dd") / 1000),
                        String.valueOf(TimeUtils.string2Millis(binding.tvEndTime.getText().toString(), "yyyy-MM-dd") / 1000 + 24 * 60 * 60 - 1)); //截止到结束日期当天的最后一秒
                break;
            default:
                break;
        }
    }

    @Override
    public void showLoadState(int type, String typeText) {
        // Type 4 only shows the custom-range controls and waits for confirmation. Every other type
        // shows typeText and loads at once.
        if (type == 4) {
            binding.tvFilter.setVisibility(View.GONE);
            binding.tvStartTime.setVisibility(View.VISIBLE);
            binding.tvTo.setVisibility(View.VISIBLE);
            binding.tvEndTime.setVisibility(View.VISIBLE);
            binding.tvConfirm.setVisibility(View.VISIBLE);
        } else {
            binding.tvFilter.setText(typeText);
            binding.tvFilter.setVisibility(View.VISIBLE);
            binding.tvStartTime.setVisibility(View.INVISIBLE);
            binding.tvTo.setVisibility(View.INVISIBLE);
            binding.tvEndTime.setVisibility(View.INVISIBLE);
            binding.tvConfirm.setVisibility(View.INVISIBLE);
            loadCredits(type);
        }
    }

    /**
     * Ranges end now and start from startOfToday. Example: type 2 gives midnight today minus
     * 604800 s, so seven full days plus today. Any type outside 0 to 3 leaves startTime at 0.
     */
    public final void loadCredits(int type) {
        long endTime = System.currentTimeMillis() / 1000;
        long startTime = 0;
        switch (type) {
            case 0: //0:显示当天的数据
                startTime = startOfToday.getTimeInMillis() / 1000;
                break;
            case 1: //1:显示近一天的数据
                startTime = (startOfToday.getTimeInMillis() / 1000) - (24 * 60 * 60);
                break;
            case 2: //2:显示近一周的数据
                startTime = (startOfToday.getTimeInMillis() / 1000) - (7 * 24 * 60 * 60);
                break;
            case 3: //3:显示近一个月的数据
                startTime = (startOfToday.getTimeInMillis() / 1000) - (30 * 24 * 60 * 60);
                break;
        }
        mPresenter.loadCredits(String.valueOf(startTime), String.valueOf(endTime));
    }
}
