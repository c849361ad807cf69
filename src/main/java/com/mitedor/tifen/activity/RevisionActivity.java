/*
 * Final-review screen for one subject and textbook edition. initView reads the ids, starts a frame
 * animation, measures the progress bar, selects the 50% option and picks a school image from the
 * user's plate; initData resets the bar to full width and asks the presenter for the review, which
 * returns in showFinalReview to fill the title, countdown, start label and counts and to start the
 * progress animation. Progress is drawn by a background ScrollThread that shrinks remainWidth by 2
 * px every 5 ms toward progressX and posts each step to handler, which applies the width and
 * slides the head on the main thread. The start button's action depends on status: levels 1 and 2
 * request a test at selectedPercent, levels 3 and 4 open a stored URL through ReflexRuleUtils.
 */
package com.mitedor.tifen.activity;

import com.mitedor.tifen.R;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.SpanUtils;
import com.mitedor.tifen.base.BaseActivity;
import com.mitedor.tifen.bean.increase.FinalReviewBean;
import com.mitedor.tifen.utils.ReflexRuleUtils;

import app.mvp.view.FinalReviewView;
import app.presenter.FinalTestPresenter;
import app.storage.UserSession;
import core.main.app.binding.ActivityRevisionBinding;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import app.main.core.util.DisplayUtils;

import java.util.Objects;

public class RevisionActivity extends BaseActivity<FinalTestPresenter, FinalReviewView> implements FinalReviewView {

    private ActivityRevisionBinding binding;
    /**
     * The viewProgress params, fetched once in initView and reused for every width change;
     * resetBar and handler depend on initView having run.
     */
    private RelativeLayout.LayoutParams layoutParams;
    /**
     * Offset of the progress head in px, raised by 2 on each ScrollThread step and reset to 0 by
     * resetBar.
     */
    private float scrollX = 0;
    /**
     * Current bar width in px; starts as screen width minus 100 dp and ScrollThread lowers it in
     * place, so after an animation it sits at the target.
     */
    private int remainWidth;
    private float progressX;//进度位置
    /**
     * 30, 40 or 50, set by selectPercent and sent with loadFinalMakeTest.
     */
    private int selectedPercent;
    private String subjectId, editionId;
    private String finalReviewUrl, statusUrl;
    /**
     * Review level from the server; it picks the start label and the start action, and while it is
     * still 0 the start button does nothing.
     */
    private int status;


    /**
     * Receives what == 1 messages from ScrollThread carrying "width" and "startX"; being created
     * during activity construction, it runs them on the main thread where the views may be
     * touched.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                Bundle data = msg.getData();
                float width = data.getFloat("width");
                float startX = data.getFloat("startX");
                layoutParams.width = (int) width;
                // Reassigning the params makes the view lay out again with the new width.
                binding.viewProgress.setLayoutParams(layoutParams);
                animateBar(startX, width);
            }
        }
    };

    public static void start(String subjectId, String editionId) {
        Bundle bundle = new Bundle();
        bundle.putString("subject_id", subjectId);
        bundle.putString("edition_id", editionId);
        ActivityUtils.startActivity(bundle, RevisionActivity.class);
    }


    @Override
    public void openFinalTest(String uri) {
        // Presenter callback for a made test: the returned URI is handed to ReflexRuleUtils to
        // open.
        ReflexRuleUtils.getInstance().parseUri(uri);
    }

    @Override
    public FinalTestPresenter createPresenter() {
        return new FinalTestPresenter(this);
    }

    /**
     * Options 1, 2 and 3 map to 30, 40 and 50 percent; the chosen tile gets one background, text
     * color and icon set and the other two the opposite set. Any other option changes nothing.
     */
    private void selectPercent(int option) {
        switch (option) {
            case 1:
                this.selectedPercent = 30;
                binding.layoutPercentOne.setBackgroundResource(2131231549);
                binding.tvPercentOne.setTextColor(getResources().getColor(2131100007));
                binding.ivPercentOne.setImageResource(2131231426);

                binding.layoutPercentTwo.setBackgroundResource(2131231545);
                binding.tvPercentTwo.setTextColor(getResources().getColor(2131100100));
                binding.ivPercentTwo.setImageResource(2131231429);

                binding.layoutPercentThree.setBackgroundResource(2131231545);
                binding.tvPercentThree.setTextColor(getResources().getColor(2131100100));
                binding.ivPercentThree.setImageResource(2131231429);
                break;
            case 2:
                this.selectedPercent = 40;
                binding.layoutPercentOne.setBackgroundResource(2131231545);
                binding.tvPercentOne.setTextColor(getResources().getColor(2131100100));
                binding.ivPercentOne.setImageResource(2131231429);

                binding.layoutPercentTwo.setBackgroundResource(2131231549);
                binding.tvPercentTwo.setTextColor(getResources().getColor(2131100007));
                binding.ivPercentTwo.setImageResource(2131231426);

                binding.layoutPercentThree.setBackgroundResource(2131231545);
                binding.tvPercentThree.setTextColor(getResources().getColor(2131100100));
                binding.ivPercentThree.setImageResource(2131231429);
                break;
            case 3:
                this.selectedPercent = 50;
                binding.layoutPercentOne.setBackgroundResource(2131231545);
                binding.tvPercentOne.setTextColor(getResources().getColor(2131100100));
                binding.ivPercentOne.setImageResource(2131231429);

                binding.layoutPercentTwo.setBackgroundResource(2131231545);
                binding.tvPercentTwo.setTextColor(getResources().getColor(2131100100));
                binding.ivPercentTwo.setImageResource(2131231429);

                binding.layoutPercentThree.setBackgroundResource(2131231549);
                binding.tvPercentThree.setTextColor(getResources().getColor(2131100007));
                binding.ivPercentThree.setImageResource(2131231426);
                break;
            default:
                break;
        }
    }

    /**
     * Full width is screen width minus 100 dp, e.g. a 1080 px screen at density 3 gives 1080 - 300
     * = 780 px; the head is placed with startX 0 and distance 0.
     */
    private void resetBar() {
        scrollX = 0;
        remainWidth = ScreenUtils.getScreenWidth() - DisplayUtils.dp2px(this, 100);
        layoutParams.width = remainWidth;
        binding.viewProgress.setLayoutParams(layoutParams);
        animateBar(0, remainWidth);
    }

    /**
     * Slides layoutProgressHead from startX to how far the bar has shrunk, full width minus width:
     * with full 780 and width 600 the head ends at 180. fillAfter keeps it there after the 5 ms
     * animation.
     */
    private void animateBar(float startX, float width) {
        float distance = ScreenUtils.getScreenWidth() - DisplayUtils.dp2px(this, 100) - width;
        TranslateAnimation slideOutToRight = new TranslateAnimation(startX, distance, 0, 0);
        slideOutToRight.setDuration(5);
        slideOutToRight.setFillAfter(true);
        binding.layoutProgressHead.startAnimation(slideOutToRight);

    }

    /**
     * Sets the target width to the unpassed share of the full bar. For example, 900 px with 30 of
     * 90 points passed gives 900 - 30*900/90 = 600. passedPoints*remainWidth is an int product
     * computed before the float division.
     */
    private void updateProgress(int passedPoints, float totalPoints) {

        // A zero total would divide by zero; returning early also leaves the pass count unchanged.
        if (totalPoints == 0) {
            return;
        }
        progressX = remainWidth - passedPoints * remainWidth / totalPoints;
        binding.tvPassNum.setText(String.valueOf(passedPoints));

        // Each call starts a new thread from the current remainWidth; if that is already at or
        // below progressX, the first step ends it with the width clamped to progressX.
        new ScrollThread().start();
    }

    /**
     * Counts from 0 up to countdown over 2 s and splits each frame's value into three digits, e.g.
     * 287 gives ones 7, tens 8 and hundreds 2; a value of 1000 or more shows only its last three
     * digits.
     */
    private void startCountdown(int countdown) {
        ValueAnimator animator = new ValueAnimator();
        animator.setObjectValues(0, countdown);
        animator.setDuration(2000);

        animator.addUpdateListener(animation -> {
            String timeStr = String.valueOf(animation.getAnimatedValue());
            binding.tvCountdownOnes.setText(String.valueOf(Integer.parseInt(timeStr) % 10));
            binding.tvCountdownTens.setText(String.valueOf((Integer.parseInt(timeStr) % 100) / 10));
            binding.tvCountdownHundreds.setText(String.valueOf((Integer.parseInt(timeStr) % 1000) / 100));
        });
        animator.start();
    }

    @Override
    public void showFinalReview(FinalReviewBean bean) {
        // Stored here because onClickView later picks the start action from it.
        status = bean.getStatus().getLevel();
        finalReviewUrl = bean.getUrl();
        statusUrl = bean.getStatus().getUrl();
        binding.titleBar.tvTitle.setText(bean.getTitle());
        binding.tvTitle.setText(bean.getTitle());

        //倒计时
        if (bean.getIs_countdown() == 1) {
            startCountdown(bean.getCountdown());
        }
        binding.layoutCountdown.setVisibility(bean.getIs_countdown() == 1 ? View.VISIBLE : View.GONE);

        // Levels 3 and 4 hide the percent chooser and its hint, since their start actions do not
        // use selectedPercent.
        binding.layoutSelectPercent.setVisibility(status == 3 || status == 4 ? View.GONE : View.VISIBLE);
        binding.layoutPercentHint.setVisibility(status == 3 || status == 4 ? View.GONE : View.VISIBLE);

        switch (status) {
            case 1:
                SpanUtils spanUtils = SpanUtils.with(binding.tvStart);
                spanUtils.append("开始" + "第" + bean.getStatus().getFinal_review_id() + "轮复习");
                spanUtils.setFontSize(20, true);
                spanUtils.create();
                break;
            case 2:
                spanUtils = SpanUtils.with(binding.tvStart);
                spanUtils.append("继续复习");
                spanUtils.setFontSize(20, true);
                spanUtils.create();
                break;
            case 3:
                spanUtils = SpanUtils.with(binding.tvStart);
                spanUtils.append("继续复习\n");
                spanUtils.append("还有" + bean.getStatus().getNum() + "知识点未做，马上去做");
                spanUtils.setFontSize(14, true);
                spanUtils.create();
                break;
            case 4:
                spanUtils = SpanUtils.with(binding.tvStart);
                spanUtils.append("查看总复习报告");
                spanUtils.setFontSize(20, true);
                spanUtils.create();
                break;
            default:
                break;
        }

        //教材版本
        SpanUtils spanUtils = SpanUtils.with(binding.tvEdition);
        spanUtils.append("教材版本： ");
        spanUtils.append(bean.getEdition_name());
        spanUtils.create();

        spanUtils = SpanUtils.with(binding.tvPointNum);
        spanUtils.append("复习题量： ");
        spanUtils.append(String.valueOf(bean.getPoint_num()));
        spanUtils.create();
        //更新进度
        updateProgress(bean.getPoint_pass(), bean.getPoint_num());
    }

    @Override
    public View getContentView() {
        binding = ActivityRevisionBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initData() {
        // The bar is made full before the request so remainWidth is at full width when
        // updateProgress computes the target from it.
        resetBar();
        mPresenter.loadFinalReview(subjectId, editionId);
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        setStatusBarColor(2131099697);
        // Throws if the screen is opened without extras. start always supplies both keys.
        subjectId = Objects.requireNonNull(getIntent().getExtras()).getString("subject_id");
        editionId = Objects.requireNonNull(getIntent().getExtras()).getString("edition_id");
        binding.titleBar.ivBack.setOnClickListener(v -> onBackPressed());

        binding.ivFlying.setBackgroundResource(2131231391);
        AnimationDrawable drawable = (AnimationDrawable) binding.ivFlying.getBackground();
        // post defers starting the frame animation until the view's queue runs it, after this
        // method has returned.
        binding.ivFlying.post(drawable::start);

        //进度条
        remainWidth = ScreenUtils.getScreenWidth() - DisplayUtils.dp2px(this, 100);
        layoutParams = (RelativeLayout.LayoutParams) binding.viewProgress.getLayoutParams();

        SpanUtils spanUtils = SpanUtils.with(binding.tvRule);
        spanUtils.append("总复习");
        spanUtils.setForegroundColor(getResources().getColor(2131099747));
        spanUtils.append("规则");
        spanUtils.setForegroundColor(getResources().getColor(2131100007));
        spanUtils.create();

        // Option 3, 50 percent, is the default choice.
        selectPercent(3);

        // plate_id picks the school image; "20" and "33" also change the countdown title, and any
        // other value keeps the layout defaults.
        switch (UserSession.getUserStore().getString("plate_id")) {
            case "1":
                binding.ivSchool.setImageResource(2131231425);
                break;
            case "20":
                binding.ivSchool.setImageResource(2131231430);
                binding.tvCountdownTitle.setText("距离中考仅剩");
                break;
            case "33":
                binding.ivSchool.setImageResource(2131231424);
                binding.tvCountdownTitle.setText("距离高考仅剩");
                break;
            default:
                break;
        }

        addDebouncingViews(binding.layoutPercentOne, binding.layoutPercentTwo, binding.layoutPercentThree, binding.tvStart, binding.layoutHistory);
    }

    @Override
    public void onClickView(View view) {
        switch (view.getId()) {
            case 2131296921:
                RevisionHistoryActivity.start(subjectId);
                break;
            case 2131296898:
                selectPercent(1);
                break;
            case 2131296900:
                selectPercent(2);
                break;
            case 2131296899:
                selectPercent(3);
                break;
            case R.id.tv_start:
                // Levels 1 and 2 make a test at the chosen percent; 3 and 4 open a stored URL and
                // do nothing when it is empty.
                switch (status) {
                    case 1:
                    case 2:
                        mPresenter.loadFinalMakeTest(subjectId, selectedPercent);
                        break;
                    case 3:
                        if (!StringUtils.isEmpty(finalReviewUrl)) {
                            ReflexRuleUtils.getInstance().parseUri(finalReviewUrl);
                        }
                        break;
                    case 4:
                        if (!StringUtils.isEmpty(statusUrl)) {
                            ReflexRuleUtils.getInstance().parseUri(statusUrl);
                        }
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Each step lowers remainWidth and raises scrollX by 2 and posts both to handler; once
     * remainWidth reaches progressX the width is clamped to it and that message is the last. From
     * 780 to 600 this is 90 steps, at least 450 ms with the 5 ms sleep.
     */
    private class ScrollThread extends Thread {
        /**
         * Cleared only by the loop itself when the target is reached.
         */
        private boolean isScrolling = true;

        @Override
        public void run() {
            super.run();
            while (isScrolling) {
                //循环退出条件
                remainWidth -= 2;
                float width = remainWidth;
                if (remainWidth <= progressX) {
                    width = progressX;
                    isScrolling = false;
                }
                scrollX += 2;
                Bundle bundle = new Bundle();
                bundle.putFloat("width", width);
                bundle.putFloat("startX", scrollX);
                Message message = handler.obtainMessage(1);
                message.setData(bundle);
                handler.sendMessage(message);
                try {
                    // 设置频率
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

        }

    }
}
