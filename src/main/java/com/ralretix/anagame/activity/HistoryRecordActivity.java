/*
 * Shows six kinds of history record as tabs over a ViewPager, with a separate
 * HistoryRecordFragment per page, and a back button that finishes the activity. The titles list
 * sets both the number of fragments and the tab labels, so tab and page counts stay equal. The
 * selected position is kept in the static type. Both the tab listener and the adapter's
 * setPrimaryItem write it, so other code can read it without a reference to the activity.
 */
package com.ralretix.anagame.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ralretix.anagame.BaseActivity;
import com.ralretix.anagame.R;
import com.ralretix.anagame.fragment.historyRecordFragment.HistoryRecordFragment;

import java.util.ArrayList;
import java.util.List;

public class HistoryRecordActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Only the last fragment made in initFragment stays here. The pages themselves are kept in
     * fragments.
     */
    private HistoryRecordFragment historyRecordFragment;

    @BindView(R.id.tabs)
    TabLayout mTabLayout;

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @BindView(R.id.txt_title)
    TextView txt_title;

    /**
     * Position of the selected tab, readable without an instance. The adapter sets it to the page
     * the pager shows before that page is told it is visible (a swipe selects the tab only after).
     */
    public static int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        txt_title.setText("历史记录");
        img_back_RtiveLayout.setOnClickListener(this);
        initView();
    }

    private List<Fragment> fragments;
    private List<String> titles;

    @BindView(R.id.img_back_RtiveLayout)
    RelativeLayout img_back_RtiveLayout;

    private void initView() {
        titles = new ArrayList<>();
        titles.add("存款记录");
        titles.add("提款记录");
        titles.add("转账记录");
        titles.add("优惠记录");
        titles.add("返水记录");
        titles.add("Roll活动");
        // setupWithViewPager later rebuilds the tabs from the adapter's getPageTitle, so the tabs
        // shown carry the pager's titles.
        for (int i = 0; i < titles.size(); i++) {
            mTabLayout.newTab();
            mTabLayout.addTab(mTabLayout.newTab().setText(titles.get(i)));
        }

        // Must run after titles is filled, because it makes one fragment per title.
        initFragment();

        FragmentAdapter mFragmentAdapter = new FragmentAdapter(getSupportFragmentManager());
        viewPager.setAdapter(mFragmentAdapter);
        // Links the two both ways: a swipe selects the tab and a tab tap moves the pager.
        mTabLayout.setupWithViewPager(viewPager);

        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Fires for taps and, through setupWithViewPager, for swipes as well.
                type = mTabLayout.getSelectedTabPosition();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        mTabLayout.setTabsFromPagerAdapter(mFragmentAdapter);
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_history_record;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back_RtiveLayout:
                this.finish();
                break;
        }
    }

    /**
     * 初始化 Fragment
     */
    private void initFragment() {
        fragments = new ArrayList<>();
        for (int i = 0; i < titles.size(); i++) {
            historyRecordFragment = new HistoryRecordFragment();
            fragments.add(historyRecordFragment);
        }
    }

    /**
     * getItem hands back the stored fragment for each position, so a page the pager destroys and
     * needs again gets the same instance.
     */
    class FragmentAdapter extends FragmentStatePagerAdapter {

        public FragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            type = position;
            super.setPrimaryItem(container, position, object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Positions 0 to 5 index titles. getCount uses fragments, which has the same size.
            return titles.get(position);
        }
    }
}
