package com.ralretix.anagame.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ralretix.anagame.BaseActivity;
import com.ralretix.anagame.R;
import com.ralretix.anagame.fragment.ChengjiuFragment;
import com.ralretix.anagame.fragment.QiandaoFragment;
import com.ralretix.anagame.fragment.RenwuFragment;

/**
 * Points screen: tasks, daily sign-in and points log, one tab each. A page is created when its
 * tab is first shown and then kept, hidden, while another tab is on screen.
 */
public class jfRenwuActivity extends BaseActivity {

    @BindView(R.id.txt_title)
    TextView txt_title;
    @BindView(R.id.img_back_RtiveLayout)
    RelativeLayout img_back_RtiveLayout;
    @BindView(R.id.jf_tabs)
    TabLayout jf_tabs;

    // Kept after onDestroy: QiandaoFragment may still call fresh() when a reply comes in late.
    private static jfRenwuActivity instance;

    private final Fragment[] pages = new Fragment[3];
    private int current = 0;

    public static jfRenwuActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        txt_title.setText("积分任务");
        img_back_RtiveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        jf_tabs.addTab(jf_tabs.newTab().setText("任务"));
        jf_tabs.addTab(jf_tabs.newTab().setText("签到"));
        jf_tabs.addTab(jf_tabs.newTab().setText("积分流水"));
        jf_tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showPage(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        showPage(0);
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_jf_renwu;
    }

    private void showPage(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < pages.length; i++) {
            if (i != index && pages[i] != null) {
                transaction.hide(pages[i]);
            }
        }
        if (pages[index] == null) {
            if (index == 0) {
                pages[index] = new RenwuFragment();
            } else if (index == 1) {
                pages[index] = new QiandaoFragment();
            } else {
                pages[index] = new ChengjiuFragment();
            }
            transaction.add(R.id.jf_container, pages[index]);
        } else {
            transaction.show(pages[index]);
        }
        transaction.commitAllowingStateLoss();
        current = index;
    }

    /**
     * Called after a sign-in: the pages not on screen are dropped, so they load again (task state,
     * points log) when their tab is next shown.
     */
    public void fresh() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < pages.length; i++) {
            if (i != current && pages[i] != null) {
                transaction.remove(pages[i]);
                pages[i] = null;
            }
        }
        transaction.commitAllowingStateLoss();
    }
}
