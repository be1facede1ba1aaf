/*
 * Shows the signed-in user's order list, fetched from the server page by page with pull-to-refresh
 * and load-more. Each fetch runs getOrderList on a worker thread, which posts either the parsed
 * orders or an error text as a Message to mHandler on the main thread. The handler then ends the
 * refresh animation, hides the progress dialog and updates myOrders, page and canLoadMore. A
 * refresh resets page to 1 so that the handler replaces the list instead of appending to it. The
 * stored user in mPerson supplies the token for each request, and the progress dialog is dropped
 * in onPause and rebuilt in onResume.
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
import com.ralretix.anagame.adapter.myOrderAdapter;
import com.ralretix.anagame.dao.PersonDao;
import com.ralretix.anagame.http.Constants;
import com.ralretix.anagame.http.HttpHelper;
import com.ralretix.anagame.model.Person;
import com.ralretix.anagame.model.myOrder;
import com.ralretix.anagame.view.CustomProgressDialog;
import com.ralretix.anagame.view.DialogUtils;
import com.ralretix.anagame.view.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class myOrderActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.txt_title)
    TextView txt_title;                                                             //展示title
    @BindView(R.id.jifenRecyclerView)
    RecyclerView jifenRecyclerView;
    @BindView(R.id.img_back_RtiveLayout)
    RelativeLayout img_back_RtiveLayout;
    @BindView(R.id.springview)
    SpringView springView;

    /**
     * Set to null in onPause and recreated in onResume, so each use outside onCreate checks it for
     * null first.
     */
    private ProgressDialog progressDialog;
    /**
     * Backing list handed to the adapter; the handler clears it on page 1 and appends each later
     * page, so the adapter keeps showing this same list instance.
     */
    private List<myOrder> myOrders = new ArrayList<>();

    List<Person> mPerson = new ArrayList<>();                                       //查询用户信息
    private String state = "";

    private int page = 1;                                                           //分页控制，每页 20 条
    /**
     * True only when the last reply held exactly 20 orders; a shorter page means there is nothing
     * more, so load-more shows a toast instead of sending a request.
     */
    private boolean canLoadMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progressDialog = new CustomProgressDialog(this);
        txt_title.setText("我的订单");
        img_back_RtiveLayout.setOnClickListener(this);
        initView();
    }

    private void initView() {
        // Stored users are read here; the first entry's token authenticates each request, and an
        // empty list makes every fetch end with a login prompt.
        mPerson = PersonDao.queryAll();
        jifenRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        jifenRecyclerView.setHasFixedSize(true);
        jifenRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        springView.setType(SpringView.Type.FOLLOW);
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Posting with zero delay runs the reload on a later pass of the main loop, after
                // the pull callback has returned.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Restarting at page 1 makes the handler clear myOrders before it adds the
                        // fresh rows.
                        page = 1;
                        getOrderList();
                    }
                }, 0);
            }

            @Override
            public void onLoadmore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (canLoadMore) {
                            getOrderList();
                        } else {
                            Toast.makeText(myOrderActivity.this, "没有更多数据", Toast.LENGTH_SHORT).show();
                            // No request is sent on this path, so the handler never runs and the
                            // footer animation has to be ended here.
                            springView.onFinishFreshAndLoad();
                        }
                    }
                }, 0);
            }
        });
        springView.setHeader(new DefaultHeader(this));
        springView.setFooter(new DefaultFooter(this));
        // Initial load of page 1 when the screen opens.
        getOrderList();
    }

    private myOrderAdapter myOrderAdapt;

    /**
     * Called only on the first successful reply; later replies just notify the existing adapter.
     */
    private void setMyOrderAdapter() {
        myOrderAdapt = new myOrderAdapter(myOrders);
        jifenRecyclerView.setAdapter(myOrderAdapt);
    }

    @Override
    protected int getLayoutView() {
        return R.layout.myorder;
    }


    @Override
    public void onClick(View view) {
        // onCreate registers this listener on the back button, which finishes the activity.
        switch (view.getId()) {
            case R.id.img_back_RtiveLayout:
                finish();
                break;
            case R.id.RightRelaLayout:
                new DialogUtils().RollcashcreateActivity(myOrderActivity.this);
                break;
        }
    }

    /**
     * Shows the dialog on the main thread, then does the request on a new thread because
     * HttpHelper.post returns its result directly as a String.
     */
    private void getOrderList() {
        if (progressDialog != null) {
            progressDialog.show();
        }
        new Thread() {
            @Override
            public void run() {
                // With no stored user there is no token, so nothing is sent; the failure message
                // asks to log in and closes the dialog and the refresh.
                if (mPerson.size() != 0) {
                    Map<String, String> map = new HashMap<String, String>();                           //HashMap可以存储null的key和value，但null作为键只能有一个，null作为值可以有多个
                    // Sends the 1-based page index and a fixed size of 20, which must match the
                    // full-page check in the handler.
                    map.put("pageIndex", page + "");
                    map.put("size", 20 + "");
                    // Blocks this worker thread until a reply or a failure; an empty string is
                    // handled as a timeout below.
                    String result = HttpHelper.getInstance().post(myOrderActivity.this, Constants.getShopLogsList, map, mPerson.get(0).getToken());
                    if (result.equals("")) {                                                                //请求失败或超时时 result 为空
                        Message message = new Message();
                        String Sysmessage = getResources().getString(R.string.network_time_out);
                        message.obj = Sysmessage;
                        message.what = -1;
                        mHandler.sendMessage(message);
                    } else {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            Message message = new Message();
                            int code = jsonObject.getInt("code");                                    //成功返回200
                            if (code == 200) {
                                String data = jsonObject.getString("data");
                                JSONObject dataObject = new JSONObject(data);
                                // Only data.pageContents is read; Gson maps that JSON array to the
                                // order list, which is sent on as message.obj with what 0.
                                String list = dataObject.getString("pageContents");

                                Gson gson = new Gson();
                                List<myOrder> myOrder = gson.fromJson(list, new TypeToken<List<myOrder>>() {
                                }.getType());
                                message.obj = myOrder;
                                message.what = 0;
                                mHandler.sendMessage(message);
                            } else {
                                // Replies with any code other than 200 carry their own message
                                // text, which is shown as a toast through what -1.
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
                } else {
                    Message message = new Message();
                    message.obj = "请先登录";
                    message.what = -1;
                    mHandler.sendMessage(message);
                }
            }
        }.start();
    }

    /**
     * Created on the main thread together with the activity, so handleMessage runs there and can
     * touch views; it takes what 0 with a list of orders or what -1 with a text.
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    springView.onFinishFreshAndLoad();
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    @SuppressWarnings("unchecked")
                    List<myOrder> myOrder = (List<myOrder>) msg.obj;

                    // Example: a refresh sets page to 1; a 20-row reply clears the old rows, adds
                    // 20, sets page to 2 and enables load-more; a following 7-row reply appends to
                    // reach 27 rows, leaves page at 2 and disables load-more.
                    if (page == 1) {
                        myOrders.clear();
                    }
                    if (myOrder.size() == 20) {
                        page += 1;
                        canLoadMore = true;
                    } else {
                        canLoadMore = false;
                    }
                    myOrders.addAll(myOrder);
                    if (myOrderAdapt == null) {
                        setMyOrderAdapter();
                    }
                    myOrderAdapt.notifyDataSetChanged();
                    break;

                case -1:
                    springView.onFinishFreshAndLoad();
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    String data = String.valueOf(msg.obj);
                    Toast.makeText(myOrderActivity.this, data, Toast.LENGTH_SHORT).show();
                    break;
            }
            // Returning false lets the Handler's own handleMessage run as well.
            return false;
        }
    });

    @Override
    protected void onResume() {
        if (progressDialog == null) {
            progressDialog = new CustomProgressDialog(this);
        }
        // If no user was found earlier, the object from BaseApplication.getDaoInstant() is cleared
        // and the users are queried again.
        if (mPerson.size() == 0) {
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
        // With the dialog gone, later fetches and handler callbacks skip it until onResume builds
        // a new one.
        progressDialog = null;
        super.onPause();

    }
}
