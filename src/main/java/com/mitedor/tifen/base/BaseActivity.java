/*
 * Gives every screen one fixed setup path and a few shared helpers. Window and orientation hooks
 * run before the layout is set, the presenter is ready before initView and initData, and initData
 * is the method that onRestart may repeat. Click debouncing keeps one lastClickView/lastClickTime
 * pair for all registered views. The eye overlay is added to the decor view when the stored
 * eye_mode flag is on, and openEye and closeEye keep eyeView in step with what is shown.
 */
package com.mitedor.tifen.base;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.mvp.base.MvpPresenter;
import app.mvp.base.MvpView;
import app.storage.UserSession;
import app.ui.dialog.LoadingHelper;

/**
 * Base of the app's screens. onCreate runs setOrientation, setWindowConfigure, creates and
 * attaches the presenter (null when the screen has none), sets getContentView(), then initView and
 * initData. The presenter is detached last in onDestroy.
 */
public abstract class BaseActivity<P extends MvpPresenter, V extends MvpView> extends AppCompatActivity implements MvpView {

    /**
     * Null when createPresenter returns null; each use in this class checks for that first.
     */
    public P mPresenter;
    /**
     * Set to this at the start of onCreate, so it is null until onCreate runs.
     */
    public Activity mActivity;
    // 护眼模式的遮罩
    public View eyeView;
    /**
     * The last accepted click and its elapsedRealtime in ms. There is one pair for all views given
     * to addDebouncingViews, so a click on another view starts a new window.
     */
    public View lastClickView;
    public long lastClickTime;

    public abstract View getContentView();

    public abstract void initView(Bundle savedInstanceState);

    public abstract void initData();

    /**
     * May return null when the screen needs no presenter; attach and detach are then skipped.
     */
    public abstract P createPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        setOrientation();
        // Subclass window changes go before setContentView, because requestWindowFeature fails
        // once content has been set.
        setWindowConfigure();
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        setContentView(getContentView());
        // The overlay is added after the content, so it lies above the layout in the decor view.
        if (UserSession.getStore("eye_mode").getBoolean("eye_mode")) {
            openEye();
        }
        // initView gets the saved state; initData follows it and is the method that onRestart
        // repeats.
        initView(savedInstanceState);
        initData();
    }

    public void setOrientation() {
        // Default is portrait; subclasses override setOrientation to allow other orientations.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Empty hook, called before setContentView.
     */
    public void setWindowConfigure() {
    }

    /**
     * true: initData runs again each time the screen comes back to the front (LoginActivity relies
     * on it to fill in a new registration; screens that must not reload say false).
     */
    public boolean isNeedReload() {
        return true;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs only after onStop, never on first creation, so initData does not run
        // twice at launch.
        if (isNeedReload()) {
            initData();
        }
    }

    /**
     * Clicks of views registered with addDebouncingViews; a second click on the same view within
     * 500 ms is dropped.
     */
    public void onClickView(View v) {
    }

    public void addDebouncingViews(View... views) {
        for (View view : views) {
            // Each view gets its own listener, but all of them compare against the same
            // lastClickView and lastClickTime.
            view.setOnClickListener(v -> {
                // elapsedRealtime is monotonic, so changing the device clock cannot open or close
                // the window.
                long now = SystemClock.elapsedRealtime();
                // Example: A at 1000 ms, then A at 1300 ms is dropped (300 < 500). B at 1400 ms
                // passes because it is another view, and A at 1450 ms then passes too. A dropped
                // click does not move lastClickTime, so the window counts from the last accepted
                // click.
                if (v == lastClickView && now - lastClickTime < 500) {
                    return;
                }
                lastClickView = v;
                lastClickTime = now;
                onClickView(v);
            });
        }
    }

    public void setStatusBarColor(int colorRes) {
        // colorRes is a colour resource id, resolved against this activity's theme.
        getWindow().setStatusBarColor(ContextCompat.getColor(this, colorRes));
    }

    /**
     * Transparent status bar. fitsSystemWindows false lets the content draw under it; darkIcons
     * picks dark status bar icons.
     */
    public void setStatusBarColor(boolean fitsSystemWindows, boolean darkIcons) {
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        getWindow().getDecorView().setSystemUiVisibility(darkIcons ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags);
        // The first child of android.R.id.content is the layout given to setContentView, so call
        // this after onCreate has set the content; with no child, the fitsSystemWindows step is
        // skipped.
        View content = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        if (content != null) {
            content.setFitsSystemWindows(fitsSystemWindows);
        }
    }

    // statusBarView 占位，高度等于状态栏
    public void setStatusBarColor(View statusBarView, boolean darkIcons) {
        setStatusBarColor(false, darkIcons);
        // getIdentifier returns 0 when the platform has no such dimen, and the placeholder then
        // gets height 0.
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // statusBarView must already have LayoutParams, that is, it must sit inside a parent
        // layout.
        statusBarView.getLayoutParams().height = id > 0 ? getResources().getDimensionPixelSize(id) : 0;
        statusBarView.requestLayout();
    }

    public void requestPermissions(String... permissions) {
        // Every call uses request code 100, so onRequestPermissionsResult cannot tell two requests
        // apart by their code.
        ActivityCompat.requestPermissions(this, permissions, 100);
    }

    @Override
    public void showLoadView() {
        LoadingHelper.getInstance().show(this);
    }

    @Override
    public void dismissLoadView() {
        LoadingHelper.getInstance().dismiss();
    }

    /**
     * 护眼模式：窗口上盖一层暖色遮罩，不拦截触摸
     */
    public void openEye() {
        // The null check stops repeated calls from stacking overlays; closeEye clears eyeView so
        // that a later openEye adds a fresh one.
        if (eyeView == null) {
            eyeView = new View(this);
            eyeView.setBackgroundColor(0x33FF9800);
            ((ViewGroup) getWindow().getDecorView()).addView(eyeView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void closeEye() {
        // Does nothing when no overlay is shown.
        if (eyeView != null) {
            ((ViewGroup) getWindow().getDecorView()).removeView(eyeView);
            eyeView = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches only when a presenter was created; mPresenter itself keeps its reference.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }
}
