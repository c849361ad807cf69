/*
 * Shows exchange records in three tabs whose pages are MallRecordFragment instances, and keeps the
 * tab bar and the ViewPager2 in step. Selecting a tab switches the pager without animation, and
 * swiping the pager selects the matching tab. There is no presenter, and createPresenter returns
 * null.
 */
package com.mitedor.tifen.activity.shopping;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.mitedor.tifen.base.BaseActivity;

import app.mvp.base.MvpPresenter;
import app.mvp.base.PickerItem;
import e.app.core.databinding.MallExchangeRecordBinding;
import app.course.home.MallRecordFragment;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * 兑换记录
 */
public class MallExchangeRecordActivity extends BaseActivity {
    public MallExchangeRecordBinding binding;
    /**
     * The order of these titles must match the order of the fragments added below, index by index.
     */
    public String[] tabTitles = {"已发货", "待发货","已取消"};
    public ArrayList<Fragment> fragments = new ArrayList<>();
    public ArrayList<CustomTabEntity> tabs = new ArrayList<>();

    @Override
    public View getContentView() {
        binding= MallExchangeRecordBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setStatusBarColor(2131099697);
        binding.titleBar.tvTitle.setText("兑换记录");
        binding.titleBar.ivBack.setOnClickListener(v -> onBackPressed());

        for (int i = 0; i < tabTitles.length; i++) {
            tabs.add(new PickerItem(tabTitles[i]));
        }
        binding.tabLayout.setTabData(tabs);

        // The status codes are not in title order: 已发货 gets 1, 待发货 gets 3 and 已取消 gets 2.
        fragments.add(MallRecordFragment.newInstance(1));
        fragments.add(MallRecordFragment.newInstance(3));
        fragments.add(MallRecordFragment.newInstance(2));

        binding.tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Passing false skips the smooth scroll, so the jump is immediate even across
                // several pages.
                binding.viewPager.setCurrentItem(position, false);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        // createFragment hands back the pre-built instances from the list rather than making a new
        // fragment on each call.
        binding.viewPager.setAdapter(new FragmentStateAdapter(this) {
            @Override
            public Fragment createFragment(int position) {
                return fragments.get(position);
            }

            @Override
            public int getItemCount() {
                // The count is three, fixed by the three fragments added above.
                return fragments == null ? 0 : fragments.size();
            }
        });
        binding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(final int position) {
                super.onPageSelected(position);
                // Keeps the tab indicator in step when the user swipes between pages.
                binding.tabLayout.setCurrentTab(position);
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
