/*
 * Shows help categories as tabs over a pager. initData fetches the categories through HttpManager
 * and appends one HelpListFragment and one title per category to two parallel lists. Once at least
 * one title exists, it builds the pager adapter from those lists. The static helpers give the
 * anonymous callback and adapter access to the lists and to the setup method, and a failed request
 * closes the screen.
 */
package com.mitedor.tifen.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentPagerAdapter;

import com.mitedor.tifen.base.BaseActivity;
import com.mitedor.tifen.bean.HelpCenterBean;
import com.tencent.liteav.demo.play.R;

import app.course.home.HelpListFragment;
import app.mvp.base.MvpPresenter;
import app.network.ApiService;
import app.core.main.databinding.ActivityHelpCenterBinding;

import com.blankj.utilcode.util.ToastUtils;
import app.http.HttpCallback;
import app.http.HttpManager;

import java.util.ArrayList;
import java.util.Iterator;
import com.blankj.utilcode.util.ActivityUtils;
import com.flyco.tablayout.listener.OnTabSelectListener;

public class HelpCenterActivity extends BaseActivity {
    public ActivityHelpCenterBinding binding;

    @Override
    public void initData() {
        HttpManager.getInstance().request(HttpManager.getInstance().create(ApiService.class).getHelpCategories(), new HttpCallback<HelpCenterBean>() {
            @Override
            public void onFailure(String errorMsg) {
                // On a network failure the activity finishes instead of showing an empty pager.
                ActivityUtils.finishActivity(HelpCenterActivity.this);
            }

            @Override
            public void onSuccess(HelpCenterBean response) {
                // Only code 0 counts as success. Any other code shows the server message and
                // leaves the pager without an adapter.
                if (response.getCode() == 0) {
                    Iterator iterator = response.getData().iterator();

                    while (iterator.hasNext()) {
                        HelpCenterBean.DataBean item = (HelpCenterBean.DataBean) iterator.next();
                        // Each category's fragment and title are added in the same step, so index
                        // n in both lists refers to the same category.
                        HelpCenterActivity.getFragments(HelpCenterActivity.this).add(HelpListFragment.newInstance(item.getId()));
                        HelpCenterActivity.getPageTitles(HelpCenterActivity.this).add(item.getName());
                    }

                    // An empty category list leaves the pager without an adapter.
                    if (HelpCenterActivity.getPageTitles(HelpCenterActivity.this).size() > 0) {
                        HelpCenterActivity.refreshPager(HelpCenterActivity.this);
                    }
                } else {
                    ToastUtils.showShort(response.getMsg());
                }

            }
        });
    }

    @Override
    public View getContentView() {
        this.binding = ActivityHelpCenterBinding.inflate(this.getLayoutInflater());
        return this.binding.getRoot();
    }

    @Override
    public void setOrientation() {
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        this.setStatusBarColor(R.color.transparent);
        this.addDebouncingViews(this.binding.back, this.binding.customerService);
    }

    /**
     * Kept parallel with fragments: getPageTitle(n) reads this list at the same index that
     * getItem(n) uses in fragments.
     */
    public final ArrayList<String> pageTitles = new ArrayList();
    public ArrayList<Fragment> fragments = new ArrayList();

    public final void setupViewPager() {
        // The adapter reads the lists on every call instead of copying them.
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the visible page reach the resumed
        // state. The tab layout is bound to the pager after the adapter is set, so it can read the
        // titles.
        this.binding.viewPager.setAdapter(new FragmentPagerAdapter(this.getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return (Fragment) HelpCenterActivity.getFragments(HelpCenterActivity.this).get(position);
            }

            @Override
            public int getCount() {
                return HelpCenterActivity.getFragments(HelpCenterActivity.this).size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return (CharSequence) HelpCenterActivity.getPageTitles(HelpCenterActivity.this).get(position);
            }
        });
        this.binding.tabLayout.setViewPager(this.binding.viewPager);
        this.binding.tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabReselect(int position) {
            }

            @Override
            public void onTabSelect(int position) {
            }
        });
    }

    @Override
    public void onClickView(View view) {
        // One id only finishes the activity. The other opens the online service page in
        // X5WebViewActivity and then finishes this activity.
        switch (view.getId()) {
            case 2131296671:
                this.finish();
                break;
            case 2131297579:
                X5WebViewActivity.open("https://help.example/kfonline.php");
                ActivityUtils.finishActivity(this);
        }

    }

    @Override
    public MvpPresenter createPresenter() {
        // There is no presenter; the request in initData goes through HttpManager directly.
        return null;
    }

    /**
     * Static accessors for the lists and for setupViewPager, called from the anonymous callback
     * and adapter.
     */
    public static ArrayList getPageTitles(HelpCenterActivity helpCenterActivity) {
        return helpCenterActivity.pageTitles;
    }

    public static void refreshPager(HelpCenterActivity helpCenterActivity) {
        helpCenterActivity.setupViewPager();
    }

    public static ArrayList getFragments(HelpCenterActivity helpCenterActivity) {
        return helpCenterActivity.fragments;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Replaces the transition animation with the two given animation resources whenever the
        // activity pauses.
        this.overridePendingTransition(2130771980, 2130771981);
    }
}
