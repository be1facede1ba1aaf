/*
 * Shows the user's point-log entries as a paged list with pull-to-refresh and load-more.
 * getjifenDetail posts pageIndex and size 20 to Constants.pointLogs on a background thread with
 * the first Person's token. It sends mHandler a Message with what 0 and the parsed list, or what
 * -1 and an error text. The handler is what ends the SpringView refresh, closes the dialog and
 * updates the adapter. page always holds the next index to ask for, and canLoadMore records
 * whether the last page was full.
 */
package com.ralretix.anagame.fragment;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.ralretix.anagame.BaseApplication;
import com.ralretix.anagame.R;
import com.ralretix.anagame.adapter.chengjiuAdapter;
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

/**
 * 流水
 */
public class ChengjiuFragment extends JifenBaseFragment {

    @BindView(R.id.jifenRecyclerView)
    RecyclerView jifenRecyclerView;
    @BindView(R.id.springview)
    SpringView springView;
    private ProgressDialog progressDialog;
    private chengjiuAdapter chengjiuAdap;
    private List<jifenDetail> jifenDetails = new ArrayList<>();
    List<Person> mPerson = new ArrayList<>();
    /**
     * page starts at 1 and is reset to 1 by pull-to-refresh. canLoadMore stays false until a full
     * 20-item page has arrived.
     */
    private String state = "";
    private int page = 1;
    private boolean canLoadMore = false;
    @Override
    public int getLayout() {
        return R.layout.fragment_chengjiu;
    }

    @Override
    public void initView() {
        mPerson = PersonDao.queryAll();
        // The first request starts before the RecyclerView is set up; the adapter is created only
        // when the first successful reply is handled.
        getjifenDetail();
        jifenRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getAct(), LinearLayoutManager.VERTICAL, false));
        jifenRecyclerView.setHasFixedSize(true);
        jifenRecyclerView.addItemDecoration(new DividerItemDecoration(getAct(), DividerItemDecoration.VERTICAL));
        springView.setType(SpringView.Type.FOLLOW);
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // A Handler created here posts to the current thread's looper, and with a 0 ms
                // delay the fetch runs right after the listener returns.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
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
                        // When the last page held fewer than 20 items, no request is made, and the
                        // footer is closed at once.
                        if (canLoadMore) {
                            getjifenDetail();
                        } else {
                            Toast.makeText(getAct(), "没有更多数据", Toast.LENGTH_SHORT).show();
                            springView.onFinishFreshAndLoad();
                        }
                    }
                }, 0);
            }
        });
        springView.setHeader(new DefaultHeader(getAct()));
        springView.setFooter(new DefaultFooter(getAct()));
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

    }

    /**
     * Every branch ends with springView.onFinishFreshAndLoad and a dialog dismiss on the main
     * thread, so the refresh header and footer never stay stuck.
     */
    private void getjifenDetail() {
        if (progressDialog != null) {
            progressDialog.show();
        }
        new Thread() {
            @Override
            public void run() {
                if (mPerson.size() == 0) {
                    // Shown on the main thread (a dialog needs its looper), closing the refresh and
                    // the progress dialog that no reply will close.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            springView.onFinishFreshAndLoad();
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            new DialogUtils().NologinRemindDialog(getAct(), "请先登录");
                        }
                    });
                } else {
                    Map<String, String> map = new HashMap<String, String>();
                    // The page number and the fixed size of 20 are sent as strings; the 20 must
                    // match the full-page check in mHandler.
                    map.put("pageIndex", page + "");
                    map.put("size", "20");
                    String result = HttpHelper.getInstance().post(getAct(), Constants.pointLogs,
                            map, mPerson.get(0).getToken());
                    if (result.equals("")) {
                        Message message = new Message();
                        String Sysmessage = getResources().getString(R.string.network_time_out);
                        message.obj = Sysmessage;
                        message.what = -1;
                        mHandler.sendMessage(message);
                    } else {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            Message message = new Message();
                            int code = jsonObject.getInt("code");
                            // On code 200, data.list is parsed by Gson into jifenDetail objects.
                            // Any other code toasts the server's "message" field.
                            if (code == 200) {
                                String data = jsonObject.getString("data");
                                JSONObject dataObject = new JSONObject(data);
                                String list = dataObject.getString("list");
                                Gson gson = new Gson();
                                List<jifenDetail> jifenDetail = gson.fromJson(list, new TypeToken<List<jifenDetail>>() {
                                }.getType());
                                message.obj = jifenDetail;
                                message.what = 0;
                                mHandler.sendMessage(message);
                            } else {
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

    private void setChengjiuAdapter() {

        // The adapter keeps the jifenDetails list itself, so later addAll calls show up after
        // notifyDataSetChanged without a new adapter.
        chengjiuAdap = new chengjiuAdapter(jifenDetails);
        jifenRecyclerView.setAdapter(chengjiuAdap);
    }



    /**
     * Runs on the looper of the thread that constructs the fragment. It is the only place that
     * changes jifenDetails, page and canLoadMore.
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    springView.onFinishFreshAndLoad();
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    List<jifenDetail> jifenDetail = (List<jifenDetail>) msg.obj;

                    // Page 1 replaces the list and later pages append to it. For example, a first
                    // reply of 20 items sets page to 2 and canLoadMore to true. A load-more reply
                    // of 7 items appends them to make 27 and sets canLoadMore to false, and page
                    // stays 2.
                    if (page == 1) {
                        jifenDetails.clear();
                    }
                    if (jifenDetail.size() == 20) {
                        page++;
                        canLoadMore = true;
                    } else {
                        canLoadMore = false;
                    }
                    jifenDetails.addAll(jifenDetail);
                    if (chengjiuAdap == null) {
                        setChengjiuAdapter();
                    }
                    chengjiuAdap.notifyDataSetChanged();
                    break;
                case -1:
                    springView.onFinishFreshAndLoad();
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    String data = String.valueOf(msg.obj);
                    Toast.makeText(getAct(), data, Toast.LENGTH_SHORT).show();
                    break;
            }
            return false;
        }
    });

    @Override
    public void onResume() {
        if (progressDialog == null) {
            progressDialog = new CustomProgressDialog(getAct());
        }
        // While still not logged in, the DAO session is cleared and Person is re-read, so later
        // fetches see a login made meanwhile.
        if (mPerson.size() == 0) {
            BaseApplication.getDaoInstant().clear();
            mPerson = PersonDao.queryAll();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // Nulling the dialog here is why onResume rebuilds it and every use checks it for null.
        progressDialog = null;
        super.onPause();
    }
}
