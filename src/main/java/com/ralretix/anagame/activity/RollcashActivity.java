/*
 * Shows a pull-to-refresh list of Rollcash entries loaded from the server, and opens a detail
 * screen when a row is tapped. queryRollcash sends the request on a background thread and turns
 * the reply into a Message: what 0 carries a list, and what -1 carries error text. mHandler runs
 * on the main thread and uses that message to refill dataBeanList, which the adapter reads. It
 * also stops the refresh animation and dismisses the progress dialog. The dialog is dropped in
 * onPause and recreated in onResume, so every use of it is null-checked.
 */
package com.ralretix.anagame.activity;

import android.app.ProgressDialog;
import android.content.Intent;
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.ralretix.anagame.BaseActivity;
import com.ralretix.anagame.R;
import com.ralretix.anagame.adapter.RollcashAdapter;
import com.ralretix.anagame.http.Constants;
import com.ralretix.anagame.http.HttpHelper;
import com.ralretix.anagame.model.Rollcash;
import com.ralretix.anagame.view.CustomProgressDialog;
import com.ralretix.anagame.view.DialogUtils;
import com.ralretix.anagame.view.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

//Roll现金
public class RollcashActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.txt_title)
    TextView txt_title;
    @BindView(R.id.roll_cash_recycle_view)
    RecyclerView roll_cash_recycle_view;
    @BindView(R.id.springview)
    SpringView springView;
    @BindView(R.id.img_back_RtiveLayout)
    RelativeLayout img_back_RtiveLayout;
    @BindView(R.id.RightRelaLayout)
    RelativeLayout RightRelaLayout;
    /**
     * Shared by reference with mAdapter. It is changed only inside mHandler on the main thread,
     * and each change is followed by notifyDataSetChanged.
     */
    private List<Rollcash> dataBeanList = new ArrayList<>();

    private RollcashAdapter mAdapter;
    /**
     * This is null between onPause and onResume, which is why each show or dismiss is guarded by a
     * null check.
     */
    private ProgressDialog progressDialog;

    /**
     * The dialog is created before the first query so that queryRollcash() can show it at once.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progressDialog = new CustomProgressDialog(this);
        txt_title.setText("Roll现金");
        img_back_RtiveLayout.setOnClickListener(this);
        RightRelaLayout.setOnClickListener(this);
        RightRelaLayout.setVisibility(View.VISIBLE);
        initView();
        queryRollcash();
    }

    private void initView() {
        roll_cash_recycle_view.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        //给RecyclerView添加分割线
        roll_cash_recycle_view.setHasFixedSize(true);
        roll_cash_recycle_view.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mAdapter = new RollcashAdapter(dataBeanList);
        roll_cash_recycle_view.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent RollcashDetail = new Intent(RollcashActivity.this, RollcashDetailActivity.class);
                Bundle RollcashDetailBundle = new Bundle();
                // The position indexes dataBeanList directly. This relies on the list and the
                // adapter staying in step, which holds because mHandler changes the list and
                // notifies the adapter together. putSerializable only compiles because Rollcash is
                // Serializable.
                RollcashDetailBundle.putSerializable("rollcash", dataBeanList.get(position));
                RollcashDetail.putExtras(RollcashDetailBundle);
                startActivity(RollcashDetail);
            }

        });

        springView.setType(SpringView.Type.FOLLOW);
        //监听
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // A zero delay still defers queryRollcash to a later pass of the main looper
                // instead of running it inside the refresh callback.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        queryRollcash();
                    }
                }, 0);
            }

            @Override
            public void onLoadmore() {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                    }
                }, 0);
            }
        });
        //加个默认 Head
        springView.setHeader(new DefaultHeader(this));

    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_roll_cash;
    }


    @Override
    public void onClick(View v) {
        // Handles only the two views given this listener in onCreate.
        switch (v.getId()) {
            case R.id.img_back_RtiveLayout:
                finish();
                break;

            case R.id.RightRelaLayout:
                DialogUtils dialogUtils = new DialogUtils();
                dialogUtils.RollcashcreateActivity(RollcashActivity.this);
                break;
        }
    }


    //查询
    private void queryRollcash() {
        if (progressDialog != null) {
            progressDialog.show();
        }
        new Thread() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<String, String>();
                // The empty map sends no parameters. This call blocks, which is why it runs on
                // this worker thread and not the main one.
                String result = HttpHelper.getInstance().post(RollcashActivity.this, Constants.rollCash, map, "");
                // An empty reply is treated as a time-out and reported with the network_time_out
                // text.
                if (result.equals("")) {
                    Message message = new Message();
                    String Sysmessage = getResources().getString(R.string.network_time_out);
                    message.obj = Sysmessage;
                    message.what = -1;
                    mHandler.sendMessage(message);
                } else {
                    try {
                        Message message = new Message();
                        JSONObject jsonObject = new JSONObject(result);
                        Gson gson = null;
                        // Only code 200 counts as success; any other code passes the server's own
                        // "message" text on as an error. A missing "code" or "message" key raises
                        // JSONException, which is handled below.
                        if (jsonObject.getInt("code") == 200) {
                            String data = jsonObject.getString("data");
                            gson = new Gson();
                            // The TypeToken keeps the List<Rollcash> element type, so Gson builds
                            // Rollcash objects rather than generic maps. If "data" is JSON null,
                            // getString yields the text "null" and Gson returns a null list.
                            List<Rollcash> rollcash = gson.fromJson(data, new TypeToken<List<Rollcash>>() {
                            }.getType());
                            message.obj = rollcash;
                            message.what = 0;
                            mHandler.sendMessage(message);
                        } else {
                            String Sysmessage = jsonObject.getString("message");
                            message.obj = Sysmessage;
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
        }.start();
    }

    /**
     * Created as a field with no Looper argument, so it is bound to the thread that creates the
     * activity, the main thread. This lets its callback touch views and dataBeanList. A message
     * with what 0 carries a List<Rollcash>, and what -1 carries an error String.
     */
    Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    // Both branches end the refresh animation, so the header closes after every
                    // reply, success or failure.
                    springView.onFinishFreshAndLoad();
                    List<Rollcash> dataBean= (List<Rollcash>) msg.obj;
                    // Clearing before addAll replaces the rows instead of appending duplicates on
                    // each refresh; a reply without a list (null data) leaves none.
                    dataBeanList.clear();
                    if (dataBean != null) {
                        dataBeanList.addAll(dataBean);
                    }
                    mAdapter.notifyDataSetChanged();
                    break;

                case -1:
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    springView.onFinishFreshAndLoad();
                    // String.valueOf turns a null obj into the text "null" rather than throwing.
                    String data = String.valueOf(msg.obj);
                    Toast.makeText(RollcashActivity.this, data, Toast.LENGTH_SHORT).show();
                    break;

            }
            // Returning false lets the Handler's own handleMessage run afterwards; for a plain
            // Handler that does nothing.
            return false;
        }

    });

    @Override
    protected void onResume() {
        // Recreates the dialog dropped in onPause. On the first resume after onCreate, it already
        // exists.
        if (progressDialog == null) {
            progressDialog = new CustomProgressDialog(this);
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
