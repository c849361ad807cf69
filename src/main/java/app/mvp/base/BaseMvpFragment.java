package app.mvp.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import app.ui.dialog.LoadingHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

/**
 * Base of the app's fragments. onCreateView creates and attaches the presenter, registers the
 * event bus and takes createView(). When createView returns null the root comes later through
 * setRootView (after inflateBinding), and the subclass runs its own init. Otherwise initView gets
 * the saved state, initViews the arguments, and loadData runs at once, or on the first onResume
 * when isLazyLoad() holds and setLazyLoad(false) was not called.
 */
public abstract class BaseMvpFragment<P extends MvpPresenter, V extends MvpView> extends Fragment implements MvpView, View.OnClickListener {

    public P presenter;
    public Context context;
    // createView 返回 null 时的根布局，setRootView 往里放内容
    public FrameLayout rootHolder;
    public boolean lazyLoad;
    public boolean loadingEnabled = true;

    public abstract View createView();

    public abstract void loadData();

    public P createPresenter() {
        return null;
    }

    public void initView(Bundle savedInstanceState) {
    }

    public void initViews(Bundle arguments) {
    }

    public boolean isLazyLoad() {
        return false;
    }

    public void setLazyLoad(boolean lazyLoad) {
        this.lazyLoad = lazyLoad;
    }

    public boolean isEventBusEnabled() {
        return false;
    }

    public void registerEventBus() {
        if (isEventBusEnabled() && !EventBus.getDefault().isRegistered(this)) {
            try {
                EventBus.getDefault().register(this);
            } catch (EventBusException e) {
                // 没有 @Subscribe 方法的页面
            }
        }
    }

    public boolean shouldShowTitleBar() {
        return false;
    }

    public void inflateBinding(LayoutInflater inflater, ViewGroup container) {
    }

    public void setRootView(View view) {
        rootHolder.removeAllViews();
        rootHolder.addView(view);
    }

    public void setFitsSystemWindows(boolean fitsSystemWindows) {
        getView().setFitsSystemWindows(fitsSystemWindows);
    }

    public void setLoadingEnabled(boolean enabled, boolean cancelable) {
        loadingEnabled = enabled;
    }

    public void setLoadingVisible(boolean visible) {
        loadingEnabled = visible;
    }

    public void setOnClickListeners(View... views) {
        for (View view : views) {
            view.setOnClickListener(this);
        }
    }

    public void setClickListeners(View... views) {
        setOnClickListeners(views);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
        registerEventBus();
        View view = createView();
        if (view != null) {
            return view;
        }
        rootHolder = new FrameLayout(context);
        inflateBinding(inflater, container);
        return rootHolder;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (rootHolder != null) {
            return;
        }
        lazyLoad = isLazyLoad();
        initView(savedInstanceState);
        initViews(getArguments());
        if (!lazyLoad) {
            loadData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (lazyLoad) {
            lazyLoad = false;
            loadData();
        }
    }

    @Override
    public void showLoadView() {
        if (loadingEnabled) {
            LoadingHelper.getInstance().show(context);
        }
    }

    @Override
    public void dismissLoadView() {
        LoadingHelper.getInstance().dismiss();
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
