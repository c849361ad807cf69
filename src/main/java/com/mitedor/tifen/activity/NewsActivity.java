/*
 * Shows a message screen with two tabs, each backed by a fragment page in a ViewPager2. tabTitles
 * is turned into tab entries for the tab strip, and fragments holds one fragment per page, matched
 * by index. Swiping to a page selects the matching tab, and selecting a tab moves the pager. This
 * keeps the two in step. No presenter is created and initData does nothing.
 */
package com.mitedor.tifen.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.mitedor.tifen.base.BaseActivity;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import app.mvp.base.MvpPresenter;
import app.mvp.base.PickerItem;
import app.ui.binding.NewsBinding;
import app.course.home.ClassListFragment;
import app.course.home.DiscoverFragment;

import java.util.ArrayList;

public class NewsActivity extends BaseActivity {
    public NewsBinding     binding;
    /**
     * tabTitles and fragments must stay the same length and order: index 0 pairs "学习记录" with
     * ClassListFragment and index 1 pairs "系统消息" with DiscoverFragment.
     */
    public String  tabTitles[] = {"学习记录", "系统消息"};
    public ArrayList<CustomTabEntity>      tabs = new ArrayList<CustomTabEntity>();
    public ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    public View getContentView() {
        binding = NewsBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        setStatusBarColor(2131099697);
        for (int i = 0; i < tabTitles.length; i++) {
            tabs.add(new PickerItem(tabTitles[i]));
        }
        binding.titleBar.title.setText("消息");
        binding.titleBar.back.setOnClickListener(v -> onBackPressed());

        fragments.add(new ClassListFragment());
        fragments.add(new DiscoverFragment());
        binding.viewPager.setAdapter(new FragmentStateAdapter(this) {
            @Override
            public Fragment createFragment(int position) {
                // Returns the instance built in initView for that index instead of creating a new
                // fragment.
                return fragments.get(position);
            }

            @Override
            public int getItemCount() {
                // With the two fragments added in initView, this reports 2 pages.
                return fragments == null ? 0 : fragments.size();
            }
        });
        binding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Mirrors each page change onto the tab strip; tab selection below drives the
                // pager the other way.
                binding.tabLayout.setCurrentTab(position);
            }
        });
        binding.tabLayout.setTabData(tabs);
        binding.tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                binding.viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public MvpPresenter createPresenter() {
        return null;
    }
}
