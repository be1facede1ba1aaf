/*
 * Shows a tab strip over a ViewPager with one GuessViewpagerFragment per category title. Selecting
 * a tab writes the chosen title to the static className, or an empty string for the first tab,
 * "全部". The titles list and the fragment list must stay the same length, because the adapter
 * counts pages by fragments and names them from titles.
 */
package com.ralretix.anagame.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.ralretix.anagame.R;

import java.util.ArrayList;
import java.util.List;

public class GuessFragment extends BaseFragment {

    @BindView(R.id.tabs)
    TabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    private GuessViewpagerFragment fragment;
    private List<Fragment> fragments;

    private List<String> titles;
    /**
     * Static, so the last selected category is shared by every GuessFragment instance and persists
     * across view rebuilds.
     */
    public static String className = "";

    @Override
    public int getLayout() {
        return R.layout.fragment_guess;
    }

    @Override
    public void initView() {
        //默认显示的文字
        titles = new ArrayList<>();
        titles.add("全部");
        titles.add("Dota2");
        titles.add("Csgo");
        titles.add("Lol");
        titles.add("hok");
        titles.add("Sport");
        titles.add("starcraft");

        for (int i = 0; i < titles.size(); i++) {
            mTabLayout.newTab();
            mTabLayout.addTab(mTabLayout.newTab().setText(titles.get(i)));
        }
        initFragment();
        final FragmentAdapter fragmentAdapter = new FragmentAdapter (getChildFragmentManager());
        viewPager.setAdapter(fragmentAdapter);
        //setupWithViewPager内部也是addOnPageChangeListener
        mTabLayout.setupWithViewPager(viewPager);
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position 0 is the catch-all tab and maps to an empty className. Every other
                // position maps to its own title; for example, position 2 gives "Csgo".
                int position = mTabLayout.getSelectedTabPosition();
                if (position == 0) {
                    className = "";
                } else {
                    className = titles.get(position);
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        //添加tab
        mTabLayout.setTabsFromPagerAdapter(fragmentAdapter);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

    }

    private void initFragment() {
        fragments = new ArrayList<Fragment>();
        // The 7 here matches the seven titles added in initView; changing one without the other
        // makes getPageTitle read past the end of titles.
        for (int i = 0; i < 7; i++) {
            fragment = new GuessViewpagerFragment();
            fragments.add(fragment);
        }

    }

    class FragmentAdapter extends FragmentStatePagerAdapter {

        public FragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The prebuilt instances are returned, so each page is always the same object created
            // in initFragment.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // 生成TAB 标签
            return titles.get(position);
        }
    }
}
