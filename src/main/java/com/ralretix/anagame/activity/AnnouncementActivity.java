/*
 * Shows a list of announcements handed over by the launching Intent: onCreate reads the serialized
 * list from the "announcement" extra, then initView gives the list view a vertical layout with
 * divider lines and an AnnouncementAdapter over that list. Tapping the back area closes the
 * screen.
 */
package com.ralretix.anagame.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ralretix.anagame.BaseActivity;
import com.ralretix.anagame.R;
import com.ralretix.anagame.adapter.AnnouncementAdapter;
import com.ralretix.anagame.model.Announcement;
import com.ralretix.anagame.view.CustomProgressDialog;
import com.ralretix.anagame.view.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class AnnouncementActivity extends BaseActivity implements View.OnClickListener{
    @BindView(R.id.txt_title)TextView txt_title;
    @BindView(R.id.announcementRecyclerView)RecyclerView announcementRecyclerView;
    @BindView(R.id.img_back_RtiveLayout)RelativeLayout img_back_RtiveLayout;
    private ProgressDialog progressDialog;
    private AnnouncementAdapter mAdapter;
    /**
     * The empty list is only what this holds until onCreate replaces it with the list from the
     * Intent extra.
     */
    private List<Announcement>dataBeanList=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progressDialog = new CustomProgressDialog(this);
        txt_title.setText("公告栏");
        // Must run before initView, since the adapter is built from whatever list dataBeanList
        // holds at that moment.
        dataBeanList=(List<Announcement>)getIntent().getSerializableExtra("announcement");
        img_back_RtiveLayout.setOnClickListener(this);
        initView();
    }
    private void initView(){
        announcementRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL,false));
        // Tells the list view that changes to its items do not change its own size.
        announcementRecyclerView.setHasFixedSize(true);
        //设置分隔线
        announcementRecyclerView.addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration.VERTICAL));
        mAdapter = new AnnouncementAdapter(dataBeanList);
        announcementRecyclerView.setAdapter(mAdapter);
    }
    @Override
    protected int getLayoutView() {
        return R.layout.activity_announcement;
    }

    @Override
    public void onClick(View v) {
        // Only the back area is registered with this listener; any other id falls through and does
        // nothing.
        switch (v.getId()){
            case R.id.img_back_RtiveLayout:
                finish();
                break;
        }
    }
}
