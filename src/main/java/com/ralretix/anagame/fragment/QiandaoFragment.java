/*
 * Shows and runs the daily check-in for points. On setup it loads the stored persons, sets a
 * switch from a saved on/off preference and asks the server for today's check-in status. Both
 * network calls run on new threads with the first person's token and report back through mHandler
 * with what codes -1 (error text to toast), 0 (status to render) and 1 (check-in accepted). The
 * status result is shared through the todaysign field: the worker thread writes it before sending
 * the message, and case 0 reads it. A successful check-in starts another status request so the
 * displayed counts update. Clicks on several navigation views are also routed here, and the money
 * actions among them require a stored person.
 */
package com.ralretix.anagame.fragment;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
import com.ralretix.anagame.BaseApplication;
import com.ralretix.anagame.R;
import com.ralretix.anagame.activity.DepositActivity;
import com.ralretix.anagame.activity.ShopActivity;
import com.ralretix.anagame.activity.TransferActivity;
import com.ralretix.anagame.activity.WithdrawalActivity;
import com.ralretix.anagame.activity.jfRenwuActivity;
import com.ralretix.anagame.dao.PersonDao;
import com.ralretix.anagame.http.Constants;
import com.ralretix.anagame.http.HttpHelper;
import com.ralretix.anagame.manage.SharedPreferencesUtil;
import com.ralretix.anagame.model.Person;
import com.ralretix.anagame.model.todaySign;
import com.ralretix.anagame.view.DialogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class QiandaoFragment extends JifenBaseFragment implements View.OnClickListener{
    /**
     * Persons loaded from PersonDao; an empty list means nobody is stored, and both the network
     * calls and the navigation checks below branch on that. Only element 0 supplies the request
     * token.
     */
    public List<Person> mPerson = new ArrayList<Person>();
    @BindView (R.id.switch1)Switch switch1;
    @BindView (R.id.qiandao)TextView qiandao;
    @BindView (R.id.today_jifen)TextView today_jifen;
    @BindView (R.id.lianxuqiandao)TextView lianxuqiandao;
    /**
     * Shown at request start and dismissed on errors, each time only when it is non-null.
     */
    private ProgressDialog progressDialog;
    @BindView (R.id.imageView1)ImageView imageView1;
    @BindView (R.id.imageView2)ImageView imageView2;
    @BindView (R.id.imageView3)ImageView imageView3;
    @BindView (R.id.imageView4)ImageView imageView4;
    @BindView (R.id.imageView5)ImageView imageView5;
    Dialog dialog;
    /**
     * Latest status parsed by checksignPoints on its worker thread; case 0 of mHandler reads this
     * field rather than msg.obj, and it stays null until the first successful status reply.
     */
    private todaySign todaysign = null;

    @Override
    public int getLayout() {
        return R.layout.fragment_qiandao;
    }

    @Override
    public void initView() {
        // Loaded before checksignPoints runs, because its worker thread reads this list to decide
        // whether to send anything.
        mPerson = PersonDao.queryAll();
        // The preference defaults to true, so the switch starts checked when nothing has been
        // saved yet.
        boolean ifsign = SharedPreferencesUtil.getBoolean(getAct(), "ifsign", true);
        if (ifsign == true) {
            switch1.setChecked(true);
        } else {
            switch1.setChecked(false);
        }
        // Each toggle writes the new checked value back under the same key, keeping the switch and
        // the preference in step.
        switch1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked == true) {
                    SharedPreferencesUtil.saveBoolean(getAct(), "ifsign", true);
                } else {
                    SharedPreferencesUtil.saveBoolean(getAct(), "ifsign", false);
                }
            }
        });
        qiandao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signPoints();
            }
        });
        // Fetches today's status only after the views and listeners are set up, so case 0 has
        // views to fill.
        checksignPoints();
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

    }
    /**
     * Created with only a callback, so it runs on the looper of the thread that builds the
     * fragment; the worker threads post here so that views are touched on that thread and not on
     * their own.
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        // Marks this callback for Lollipop, the level where the getDrawable(int) lookups below are
        // available.
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                //请求失败，弹出提示信息
                case -1:
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    // msg.obj holds the error text: a resource string for timeouts and parse
                    // failures, or the server's message field.
                    String data = String.valueOf(msg.obj);
                    Toast.makeText(QiandaoFragment.this.getAct(),data,Toast.LENGTH_SHORT).show();
                    break;
                case 0:
                    // Nothing is rendered while todaysign is still null.
                    if (todaysign != null) {
                        today_jifen.setText("+"+todaysign.getPoint());
                        lianxuqiandao.setText(""+todaysign.getIndex());
                        // A checked-in state grays and disables the button, and an open state
                        // re-enables it; either way the state is stored under ifneedsign.
                        if (todaysign.isState() == true){
                            qiandao.setText("今日已签到");
                            qiandao.setBackground(getAct().getDrawable(R.drawable.rectangle_button_commit_gray));
                            qiandao.setEnabled(false);
                            SharedPreferencesUtil.saveBoolean(getAct(), "ifneedsign", todaysign.isState());
                        } else {
                            qiandao.setText("今日未签到");
                            qiandao.setBackground(getAct().getDrawable(R.drawable.rectangle_button_commit_green));
                            qiandao.setEnabled(true);
                            SharedPreferencesUtil.saveBoolean(getAct(), "ifneedsign", todaysign.isState());
                        }
                        // The index sets how many of the five icons, counted from imageView1, get
                        // icon_unsign, and the rest get icon_signed. For index 3, imageView1 to
                        // imageView3 show icon_unsign and imageView4 and imageView5 show
                        // icon_signed. Any index outside 1 to 5, such as 0 or 6, falls to the last
                        // branch and shows icon_signed on all five.
                        if (todaysign.getIndex() == 1){
                            imageView1.setImageDrawable(getAct().getDrawable(R.mipmap.icon_unsign));
                            imageView2.setImageDrawable(getAct().getDrawable(R.mipmap.icon_signed));
                            imageView3.setImageDrawable(getAct().getDrawable(R.mipmap.icon_signed));
                            imageView4.setImageDrawable(getAct().getDrawable(R.mipmap.icon_signed));
                            imageView5.setImageDrawable(getAct().getDrawable(R.mipmap.icon_signed));
                        }else if (todaysign.getIndex() == 2){
                            imageView1.setImageDrawable(getAct().getDrawable(R.mipmap.icon_unsign));
                            imageView2.setImageDrawable(getAct().getDrawable(R.mipmap.icon_unsign));
                            imageView3.setImageDrawable(getAct().getDrawable(R.mipmap.icon_signed));
                            imageView4.setImageDrawable(getAct().getDrawable(R.mipmap.icon_signed));
                            imageView5.setImageDrawable(getAct().getDrawable(R.mipmap.icon_signed));
                        }else if (todaysign.getIndex() == 3){
                            imageView1.setImageDrawable(getAct().getDrawable(R.mipmap.icon_unsign));
                            imageView2.setImageDrawable(getAct().getDrawable(R.mipmap.icon_unsign));
                            imageView3.setImageDrawable(getAct().getDrawable(R.mipmap.icon_unsign));
                            imageView4.setImageDrawable(getAct().getDrawable(R.mipmap.icon_signed));
                            imageView5.setImageDrawable(getAct().getDrawable(R.mipmap.icon_signed));
                        }else if (todaysign.getIndex() == 4){
                            imageView1.setImageDrawable(getAct().getDrawable(R.mipmap.icon_unsign));
                            imageView2.setImageDrawable(getAct().getDrawable(R.mipmap.icon_unsign));
                            imageView3.setImageDrawable(getAct().getDrawable(R.mipmap.icon_unsign));
                            imageView4.setImageDrawable(getAct().getDrawable(R.mipmap.icon_unsign));
                            imageView5.setImageDrawable(getAct().getDrawable(R.mipmap.icon_signed));
                        }else if (todaysign.getIndex() == 5){
                            imageView1.setImageDrawable(getAct().getDrawable(R.mipmap.icon_unsign));
                            imageView2.setImageDrawable(getAct().getDrawable(R.mipmap.icon_unsign));
                            imageView3.setImageDrawable(getAct().getDrawable(R.mipmap.icon_unsign));
                            imageView4.setImageDrawable(getAct().getDrawable(R.mipmap.icon_unsign));
                            imageView5.setImageDrawable(getAct().getDrawable(R.mipmap.icon_unsign));
                        }else{
                            imageView1.setImageDrawable(getAct().getDrawable(R.mipmap.icon_signed));
                            imageView2.setImageDrawable(getAct().getDrawable(R.mipmap.icon_signed));
                            imageView3.setImageDrawable(getAct().getDrawable(R.mipmap.icon_signed));
                            imageView4.setImageDrawable(getAct().getDrawable(R.mipmap.icon_signed));
                            imageView5.setImageDrawable(getAct().getDrawable(R.mipmap.icon_signed));
                        }
                    }
                    break;
                //签到成功
                case 1:
                    // The server accepted the check-in, so the button is locked at once, without
                    // waiting for the status reply.
                    qiandao.setText("今日已签到");
                    qiandao.setBackground(getAct().getDrawable(R.drawable.rectangle_button_commit_gray));
                    qiandao.setEnabled(false);
                    // Asks the task activity to refresh itself, then requests the status again so
                    // that points and streak reflect the new check-in.
                    jfRenwuActivity.getInstance().fresh();
                    checksignPoints();
                    // Stores true directly; the status reply that follows writes its own state to
                    // the same key in case 0.
                    SharedPreferencesUtil.saveBoolean(getAct(), "ifneedsign", true);
                    break;
                default:
                    break;
            }

            // Returning false lets the Handler's own handleMessage run after this callback as
            // well.
            return false;
        }
    });
    /**
     * Posts an empty form to the status endpoint with the first person's token and turns the reply
     * into one handler message. An empty reply counts as a timeout, code 200 yields the parsed
     * status with what 0, any other code passes the server's message with what -1, and malformed
     * JSON or missing keys give the request-failed text.
     */
    private void checksignPoints() {
        if(progressDialog!=null){
            progressDialog.show();
        }
        new Thread(){
            @Override
            public void run() {
                // With no stored person nothing is sent and no message is posted.
                if(mPerson.size()!=0) {
                    Map<String, String> map = new HashMap<>();
                    String result = HttpHelper.getInstance().post(QiandaoFragment.this.getAct(),
                            Constants.checksignPoints, map, mPerson.get(0).getToken());
                    // The helper's empty-string result is read as a timeout.
                    if(result.equals("")){
                        Message message = new Message();
                        String Sysmessage = getResources().getString(R.string.network_time_out);
                        message.obj=Sysmessage;
                        message.what=-1;
                        mHandler.sendMessage(message);
                    }else {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            Message message = new Message();
                            int code = jsonObject.getInt("code");
                            if (code == 200) {
                                // The data value is read as text and parsed again; getString
                                // returns a nested object's JSON text, so this works whether the
                                // server sends data as an object or as a string.
                                String data = jsonObject.getString("data");
                                JSONObject dataObject = new JSONObject(data);
                                boolean state = dataObject.getBoolean("state");
                                String signData = dataObject.getString("data");
                                Gson gson = new Gson();
                                // Gson maps the nested data into todaySign, then the state read
                                // from the outer object is set on it, so the outer flag is the one
                                // that counts.
                                todaysign = gson.fromJson(signData, todaySign.class);
                                todaysign.setState(state);
                                message.obj = todaysign;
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
                            message.obj=Sysmessage;
                            message.what=-1;
                            mHandler.sendMessage(message);
                            e.printStackTrace();
                        }
                    }
                }
            }
        }.start();
    }

    /**
     * Posts the check-in itself with the same token and the same error paths as checksignPoints;
     * only code 200 counts as success, and it is answered with what 1 and no payload.
     */
    private void signPoints() {
        if(progressDialog!=null){
            progressDialog.show();
        }
        new Thread(){
            @Override
            public void run() {
                // Same guard as the status request: with no stored person there is no request and
                // no message.
                if(mPerson.size()!=0) {
                    Map<String, String> map = new HashMap<>();
                    String result = HttpHelper.getInstance().post(QiandaoFragment.this.getAct(),
                            Constants.signPoints, map, mPerson.get(0).getToken());
                    if(result.equals("")){
                        Message message = new Message();
                        String Sysmessage = getResources().getString(R.string.network_time_out);
                        message.obj=Sysmessage;
                        message.what=-1;
                        mHandler.sendMessage(message);
                    }else {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            Message message = new Message();
                            int code = jsonObject.getInt("code");
                            if (code == 200) {
                                message.what = 1;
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
    @Override
    public void onResume() {
        // When the list was empty, the DAO instance from BaseApplication is cleared before
        // querying again, so a person stored since initView can be picked up when the fragment
        // returns.
        if (mPerson.size() == 0) {
            BaseApplication.getDaoInstant().clear();
            mPerson = PersonDao.queryAll();
        }
        super.onResume();
    }
    @Override
    public void onPause() {
        super.onPause();
    }
    /**
     * The three money entries open only when a person is stored, and otherwise show a login
     * reminder dialog; the shop and the two game entries open without that check.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.home_deposit_layout:
                if (mPerson == null || mPerson.size() == 0) {
                    new DialogUtils().NologinRemindDialog(getAct(),"请先登录");
                } else {
                    Intent intent = new Intent(getAct(), DepositActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.home_withdrawal_layout:
                if (mPerson == null || mPerson.size() == 0) {
                    new DialogUtils().NologinRemindDialog(getAct(),"请先登录");
                } else {
                    startActivity(new Intent(getAct(), WithdrawalActivity.class));
                }

                break;
            case R.id.home_tranfer_layout:
                if (mPerson == null || mPerson.size() == 0) {
                    new DialogUtils().NologinRemindDialog(getAct(),"请先登录");
                } else {
                    startActivity(new Intent(getAct(), TransferActivity.class));
                }
                break;
            case R.id.main_skip2_imageView:
                startActivity(new Intent(getAct(), ShopActivity.class));
                break;
            case R.id.main_skip3_imageView:
                // Hands a fixed web address to whatever app handles ACTION_VIEW.
                Intent MGGame = new Intent();
                MGGame.setAction(Intent.ACTION_VIEW);
                Uri MGGameUri = Uri.parse("https://m.gamesite.example/mg");
                MGGame.setData(MGGameUri);
                startActivity(MGGame);
                break;
            case R.id.main_skip4_imageView:
                // Same as the previous case, with a different fixed address.
                Intent PTGame = new Intent();
                PTGame.setAction(Intent.ACTION_VIEW);
                Uri PTGameUri = Uri.parse("https://m.gamesite.example/pt");
                PTGame.setData(PTGameUri);
                startActivity(PTGame);
                break;
            default:
                break;
        }
    }
}
