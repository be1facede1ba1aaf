/*
 * Shows the task screen. On start and on every resume it reads the stored persons and calls
 * checksignPoints. That method posts the first person's token from a worker thread and passes the
 * parsed outcome to mHandler as a single message. A code-200 reply becomes a todaySign, and its
 * state is also saved under the "ifneedsign" preference. The handler reads that preference back to
 * style gowancheng and shows the sign points, or toasts an error text. Each of the four bound
 * buttons, when it acts, starts another activity and finishes the current one.
 */
package com.ralretix.anagame.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
import com.ralretix.anagame.BaseApplication;
import com.ralretix.anagame.MainActivity;
import com.ralretix.anagame.R;
import com.ralretix.anagame.activity.AnnouncementActivity;
import com.ralretix.anagame.activity.DepositActivity;
import com.ralretix.anagame.activity.ShopActivity;
import com.ralretix.anagame.activity.TransferActivity;
import com.ralretix.anagame.activity.WithdrawalActivity;
import com.ralretix.anagame.activity.jfRenwuActivity;
import com.ralretix.anagame.dao.PersonDao;
import com.ralretix.anagame.http.Constants;
import com.ralretix.anagame.http.HttpHelper;
import com.ralretix.anagame.manage.SharedPreferencesUtil;
import com.ralretix.anagame.model.Announcement;
import com.ralretix.anagame.model.Person;
import com.ralretix.anagame.model.todaySign;
import com.ralretix.anagame.view.DialogUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RenwuFragment extends BaseFragment implements View.OnClickListener {

    Dialog dialog;

    /**
     * Assigned by RenwuFragment_ViewBinding from the inflated layout and set back to null on
     * unbind, so these views are only usable between bind and unbind.
     */
    @BindView(R.id.gowancheng)
    TextView gowancheng;

    @BindView(R.id.gowancheng2)
    TextView gowancheng2;

    @BindView(R.id.qiandaojifen)
    TextView qiandaojifen;

    @BindView(R.id.jifen)
    TextView jifen;

    @BindView(R.id.goduihuan)
    TextView goduihuan;

    @BindView(R.id.goto_guess)
    TextView goto_guess;

    // 进度条
    private ProgressDialog progressDialog;
    /**
     * Only the first entry is used: its points fill jifen and its token goes with the request. An
     * empty list means no request is sent at all.
     */
    List<Person> mPerson = new ArrayList<>();

    // 静态单例模式
    private static RenwuFragment instance;

    /**
     * Rechecks null inside the class lock, so a thread that waited for the lock does not build a
     * second fragment.
     */
    public static RenwuFragment getInstance() {
        if (instance == null) {
            synchronized (RenwuFragment.class) {
                if (instance == null) {
                    instance = new RenwuFragment();
                }
            }
        }
        return instance;
    }

    private List<Announcement> dataBeanList = new ArrayList<>();

    @Override
    public int getLayout() {
        return R.layout.frament_renwu;
    }

    @Override
    public void initView() {

        // Read before checksignPoints, which takes the token from this list.
        mPerson =PersonDao.queryAll();

        // Returns at once; the reply updates qiandaojifen and gowancheng later through mHandler.
        checksignPoints();
        if(mPerson.size() !=0 ) {
            jifen.setText(mPerson.get(0).getPoints());
        }

        gowancheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Acts only after a code-200 reply has set todaysign with state true. Before any
                // reply, or with state false, the tap does nothing.
                if(todaysign != null && todaysign.isState()) {
                    startActivity(new Intent(getAct(), jfRenwuActivity.class));
                    // Finishing after starting the next screen removes this activity from the back
                    // stack, so back from the new screen does not return here.
                    getAct().finish();
                }
            }
        });

        gowancheng2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    startActivity(new Intent(getAct(), DepositActivity.class));
                  getAct().finish();

            }
        });

        goduihuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    startActivity(new Intent(getAct(), ShopActivity.class));
                    getAct().finish();


            }
        });

        goto_guess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Intent intent=new Intent(getAct(),MainActivity.class);
                intent.putExtra("flag",1);
                startActivity(intent);

                getAct().finish();
            }
        });
    }


    @Override
    public void initListener() {
        // Each call of checksignPoints starts its own thread and request, and later replies
        // overwrite todaysign in the order they arrive.
        checksignPoints();
    }


    @Override
    public void initData() {
        checksignPoints();
    }



    /**
     * Written by the request thread and read by the click listener and the handler; null until a
     * code-200 reply is parsed.
     */
    private todaySign todaysign = null;
    /**
     * Runs the post on a new thread because HttpHelper.post returns the reply body as its result.
     * Every path ends in one message: what 0 carrying the todaySign, or what -1 carrying a text to
     * toast.
     */
    public void checksignPoints() {

        if (progressDialog != null) {
            progressDialog.show();
        }
        // Taken now, while the fragment is attached: the reply may come after a button has
        // finished the activity, when getAct() is null and getResources() throws.
        final Activity act = getAct();

        new Thread() {
            @Override
            public void run() {
                // The list is read when the thread runs, so a list replaced in onResume before
                // then supplies the token.
                if(mPerson.size()!=0) {
                // The map stays empty, so the request carries only the token.
                final Map<String, String> map = new HashMap<>();
                String result = HttpHelper.getInstance().post(act, Constants.checksignPoints, map, mPerson.get(0).getToken());

                // An empty string is the case reported as a network timeout.
                if (result.equals("")) {
                    Message message = new Message();
                    String Sysmessage = act.getResources().getString(R.string.network_time_out);
                    message.obj = Sysmessage;
                    message.what = -1;
                    mHandler.sendMessage(message);

                } else {

                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        Message message = new Message();
                        // getInt throws JSONException when "code" is missing or not a number; the
                        // catch below then toasts network_request_failed.
                        int code = jsonObject.getInt("code");
                        if (code == 200) {
                            // Expects a nested shape. For example,
                            // {"code":200,"data":{"state":true,"data":{...}}} gives state true,
                            // and the innermost object is mapped to todaySign.
                            String data = jsonObject.getString("data");
                            JSONObject dataObject = new JSONObject(data);
                            boolean state = dataObject.getBoolean("state");
                            String signData = dataObject.getString("data");
                            Gson gson = new Gson();
                            todaysign = gson.fromJson(signData, todaySign.class);
                            // state comes from the outer data object and replaces whatever the
                            // Gson mapping set.
                            todaysign.setState(state);

                            // Saved before the message is sent, because the handler styles
                            // gowancheng from this preference rather than from todaysign.
                            SharedPreferencesUtil.saveBoolean(act,"ifneedsign",state);

                            message.obj = todaysign;
                            message.what = 0;
                            mHandler.sendMessage(message);
                        } else {
                            // A non-200 reply must carry "message"; if it is absent, getString
                            // throws and the catch shows network_request_failed instead.
                            String SysMessage = jsonObject.getString("message");
                            message.obj = SysMessage;
                            message.what = -1;
                            mHandler.sendMessage(message);
                        }

                    } catch (JSONException e) {
                        Message message = new Message();
                        String Sysmessage = act.getResources().getString(R.string.network_request_failed);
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




    /**
     * Built without a Looper argument, so messages run on the looper of the thread that created
     * the fragment. Returning false lets Handler's own empty handleMessage run afterwards.
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        // Covers the Context.getDrawable(int) calls below, which are API 21 methods.
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean handleMessage(Message msg) {
            // Nothing to show once the fragment has left its activity.
            if (getAct() == null) {
                return false;
            }
            switch (msg.what) {
                case -1:
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    String data = String.valueOf(msg.obj);
                    Toast.makeText(getAct(), data, Toast.LENGTH_SHORT).show();
                    break;
                case 0:
                    // Defaults to false when nothing is saved. true gives "已完成" on the gray
                    // background; false gives "去完成" on the green one.
                    boolean isState = SharedPreferencesUtil.getBoolean(getAct(),"ifneedsign",false);
                    if (todaysign !=null) {
                        // Appending "" turns the number into a String, so setText shows it instead
                        // of treating an int as a resource id.
                        qiandaojifen.setText(todaysign.getPoint()+"");
                    }

                    if (isState) {

                        gowancheng.setText("已完成");
                        gowancheng.setBackground(getAct().getDrawable(R.drawable.rectangle_button_commit_gray));
                    }else{
                        gowancheng.setText("去完成");
                        gowancheng.setBackground(getAct().getDrawable(R.drawable.rectangle_button_commit_green));

                    }

                    break;

                default:

            }
            return false;
        }
    });



    @Override
    public void onResume() {
        // Queries again only when nothing was loaded. A non-empty list is kept as it is. The check
        // below then uses the person stored since.
        if (mPerson.size() == 0) {
            BaseApplication.getDaoInstant().clear();
            mPerson =PersonDao.queryAll();

        }
        // Runs on every resume even when the list was kept, so coming back to this screen
        // refreshes the sign state.
        checksignPoints();
        super.onResume();

    }

    @Override
    public void onPause() {

        super.onPause();
    }


    /**
     * Dispatches by view id. The deposit, withdrawal and transfer cases first need a stored
     * person; otherwise they open NologinRemindDialog and break out without starting anything.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.noticeTv:
                //公告点击事件
                Intent announcementAct =  new Intent(getAct(), AnnouncementActivity.class);
                // The cast holds because dataBeanList is an ArrayList, which is Serializable.
                announcementAct.putExtra("announcement", (Serializable) dataBeanList);
                startActivity(announcementAct);
                break;

            case R.id.home_deposit_layout:

                if(mPerson == null || mPerson.size() == 0){
                    new DialogUtils().NologinRemindDialog(getAct(),"请先登录");
                    break;
                }

                startActivity(new Intent(getAct(), DepositActivity.class));
                break;

            case R.id.home_withdrawal_layout:

                if(mPerson == null || mPerson.size() == 0){
                    new DialogUtils().NologinRemindDialog(getAct(),"请先登录");
                    break;
                }
                startActivity(new Intent(getAct(), WithdrawalActivity.class));
                break;

            case R.id.home_tranfer_layout:

                if(mPerson == null || mPerson.size() == 0){
                    new DialogUtils().NologinRemindDialog(getAct(),"请先登录");
                    break;
                }
                startActivity(new Intent(getAct(), TransferActivity.class));
                break;

            case R.id.main_skip2_imageView:
                startActivity(new Intent(getAct(), ShopActivity.class));
                break;

            case R.id.main_skip3_imageView:

                Intent MGGame = new Intent();
                // ACTION_VIEW with a URI lets the system choose the app; startActivity throws
                // ActivityNotFoundException if no app can handle it.
                MGGame.setAction(Intent.ACTION_VIEW);
                Uri MGGameUri = Uri.parse("https://m.portal.example/mg");
                MGGame.setData(MGGameUri);
                startActivity(MGGame);

                break;
            case R.id.main_skip4_imageView:
                Intent PTGame = new Intent();
                PTGame.setAction(Intent.ACTION_VIEW);
                Uri PTGameUri = Uri.parse("https://m.portal.example/pt");
                PTGame.setData(PTGameUri);
                startActivity(PTGame);

                break;
        }
    }


}
