/*
 * Paged list of jifenDetail records, with pull-to-refresh and load-more handled by a SpringView.
 * getjifenDetail posts pageIndex=page and size=20 on a worker thread and sends the parsed list or
 * an error text to mHandler on the main thread. mHandler appends each page to the shared
 * jifenDetails list and notifies the adapter. page and canLoadMore carry state between calls: a
 * full page of 20 advances page and allows load-more, and a shorter page ends it. Refresh resets
 * page to 1, and the handler then clears the list before adding.
 */
package com.ralretix.anagame.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.ralretix.anagame.BaseActivity;
import com.ralretix.anagame.BaseApplication;
import com.ralretix.anagame.R;
import com.ralretix.anagame.adapter.jifenDetailAdapter;
import com.ralretix.anagame.dao.PersonDao;
import com.ralretix.anagame.http.Constants;
import com.ralretix.anagame.http.HttpHelper;
import com.ralretix.anagame.model.Person;
import com.ralretix.anagame.model.jifenDetail;
import com.ralretix.anagame.view.CustomProgressDialog;
import com.ralretix.anagame.view.DialogUtils;
import com.ralretix.anagame.view.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class jifenDetailActivity extends BaseActivity implements View.OnClickListener{

    private ProgressDialog progressDialog;

    @BindView(R.id.jifenRecyclerView)
    RecyclerView            jifenRecyclerView;

    @BindView(R.id.txt_title)
    TextView txt_title;
    @BindView(R.id.img_back_RtiveLayout)
    RelativeLayout img_back_RtiveLayout;
    @BindView(R.id.springview)
    SpringView springView;

    private jifenDetailAdapter   jifenDetailAdap;

    private List<jifenDetail> jifenDetails = new ArrayList<>();
    List<Person>              mPerson   = new ArrayList<>();
    private String state = "";
    /**
     * Index of the next page to request, starting at 1. Only the handler advances it, and only
     * after a full page.
     */
    private int page = 1;
    /**
     * Starts false, so load-more does nothing but show a toast until a full page of 20 has
     * arrived.
     */
    private boolean canLoadMore = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progressDialog = new CustomProgressDialog(this);
        txt_title.setText("积分明细");
        img_back_RtiveLayout.setOnClickListener(this);
        initView();
        initData();
    }

    private void initView(){
        mPerson = PersonDao.queryAll();

        jifenRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        jifenRecyclerView.setHasFixedSize(true);
        jifenRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        springView.setType(SpringView.Type.FOLLOW);
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // A delay of 0 runs the reload on a later pass of the main loop, after this
                // listener callback has returned.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Resetting to 1 makes the handler clear the old rows before adding the
                        // new first page.
                        page = 1;
                        getjifenDetail();
                    }
                }, 0);
            }

            @Override
            public void onLoadmore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(canLoadMore){
                            getjifenDetail();
                        }else{
                            Toast.makeText(jifenDetailActivity.this,"没有更多数据",Toast.LENGTH_SHORT).show();
                            // No request starts on this path, so the footer's loading state is
                            // ended here instead of in the handler.
                            springView.onFinishFreshAndLoad();
                        }
                    }
                }, 0);
            }
        });
        springView.setHeader(new DefaultHeader(this));
        springView.setFooter(new DefaultFooter(this));
    }

    private void setJifenDetailAdapter() {
        jifenDetailAdap = new jifenDetailAdapter(jifenDetails);
        jifenRecyclerView.setAdapter(jifenDetailAdap);
    }

    private void initData() {
        getjifenDetail();
    }

    @Override
    protected int getLayoutView() {
        return R.layout.jifendetail;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.RightRelaLayout:
                new DialogUtils().RollcashcreateActivity(jifenDetailActivity.this);
                break;
            case R.id.img_back_RtiveLayout:
                finish();
                break;
        }
    }

    private void getjifenDetail(){
        if(progressDialog !=null){
            progressDialog.show();
        }
        new Thread(){
            @Override
            public void run() {
                // With no stored person no request is made; a login reminder is shown instead and
                // no message goes to mHandler.
                if(mPerson.size()==0){
                    new DialogUtils().NologinRemindDialog(jifenDetailActivity.this,"请先登录");
                }else{
                    Map<String, String> map = new HashMap<>();
                    map.put("pageIndex",page+"");
                    // Must match the 20 the handler compares against to decide whether another
                    // page may exist.
                    map.put("size","20");
                    final String str = HttpHelper.getInstance().post(jifenDetailActivity.this, Constants.pointAllLogs,
                    map,
                    mPerson.get(0).getToken());
                    if (str.equals("")) {
                        Message message = new Message();
                        String Sysmessage = getResources().getString(R.string.network_time_out);
                        message.obj = Sysmessage;
                        message.what = -1;
                        mHandler.sendMessage(message);
                    } else {
                        try {
                            JSONObject jsonObject = new JSONObject(str);
                            Message message  =new Message();
                            int code = jsonObject.getInt("code");
                            if(code == 200){
                                String data = jsonObject.getString("data");
                                JSONObject dataObject = new JSONObject(data);
                                String list = dataObject.getString("list");
                                Gson gson = new Gson();
                                // The records are the "list" array inside the "data" object; a
                                // TypeToken keeps the element type so Gson builds jifenDetail
                                // objects.
                                List<jifenDetail> jifenDetail = gson.fromJson(list,new TypeToken<List<jifenDetail>>(){}.getType());
                                message.obj = jifenDetail;
                                message.what = 0;
                                mHandler.sendMessage(message);
                            }else{
                                String SysMessage = jsonObject.getString("message");
                                message.obj = SysMessage;
                                message.what = -1;
                                mHandler.sendMessage(message);
                            }
                        } catch (JSONException e) {
                            Message message = new Message();
                            String Sysmessage = getResources().getString(R.string.network_request_failed);
                            message.obj = Sysmessage;
                            message.what = -1;
                            mHandler.sendMessage(message);
                            e.printStackTrace();
                        }
                    }
                }
            }
        }.start();
    }

    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Ends both the refresh header and the load-more footer, since either one may
                    // have started this request.
                    springView.onFinishFreshAndLoad();
                    if(progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    List<jifenDetail> jifenDetail = (List<jifenDetail>) msg.obj;

                    // Checked before page is advanced below, so only the response to a page-1
                    // request clears the list.
                    if(page==1){
                        jifenDetails.clear();
                    }
                    // Example: page 1 returns 20 rows, so page becomes 2 and load-more is allowed;
                    // page 2 returns 7, so the list holds 27 and load-more stops. If the last page
                    // holds exactly 20 rows, one more request follows and returns fewer.
                    if(jifenDetail.size()==20){
                        page++;
                        canLoadMore = true;
                    }else{
                        canLoadMore = false;
                    }
                    jifenDetails.addAll(jifenDetail);
                    // The adapter is created on the first successful response and wraps
                    // jifenDetails itself. Later responses change that same list in place, so
                    // notifyDataSetChanged is enough.
                    if(jifenDetailAdap==null){
                        setJifenDetailAdapter();
                    }
                    jifenDetailAdap.notifyDataSetChanged();
                    break;
                case -1:
                    springView.onFinishFreshAndLoad();
                    if(progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    // page is left unchanged on failure, so the next refresh or load-more asks for
                    // the same page again.
                    String data = String.valueOf(msg.obj);
                    Toast.makeText(jifenDetailActivity.this, data, Toast.LENGTH_SHORT).show();
                    break;
            }
            return false;
        }
    });

    /**
     * Recreates the dialog that onPause set to null and reloads the stored person while none is
     * loaded. No fetch happens here: data is loaded in onCreate and by the SpringView listeners.
     */
    @Override
    protected void onResume() {
        if(progressDialog==null){
            progressDialog = new CustomProgressDialog(this);
        }
        if(mPerson.size()==0){
            BaseApplication.getDaoInstant().clear();
            mPerson = PersonDao.queryAll();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = null;
        super.onPause();
    }
}
