/*
 * Collects the fields of a new activity, validates them and posts them to the server to create it.
 * Start and end times come only from a TimePickDialog, opened either by touching the time field or
 * by its icon. Each pick is checked with TimeUtils.checkTime against the other time before it is
 * stored in the matching *_str field and shown. On the create button the remaining texts are read,
 * required ones are checked in order, and CreateRollcash sends everything on a background thread
 * with the first stored Person's token. The thread reports back through mHandler with what 0 for
 * success or -1 plus a message; the handler dismisses the progress dialog and then either closes
 * the screen or re-enables the button.
 */
package com.ralretix.anagame.activity;

import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.ralretix.anagame.BaseActivity;
import com.ralretix.anagame.BaseApplication;
import com.ralretix.anagame.R;
import com.ralretix.anagame.dao.PersonDao;
import com.ralretix.anagame.http.Constants;
import com.ralretix.anagame.http.HttpHelper;
import com.ralretix.anagame.model.Person;
import com.ralretix.anagame.util.TimeUtils;
import com.ralretix.anagame.view.CustomProgressDialog;
import com.ralretix.anagame.view.DialogUtils;
import com.ralretix.anagame.view.TimePickDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

//创建活动
public class CreateRollcashActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Page header text, set to the screen title in onCreate.
     */
    @BindView(R.id.txt_title)
    TextView txt_title;
    /**
     * Back area; tapping it finishes the activity through onClick.
     */
    @BindView(R.id.img_back_RtiveLayout)
    RelativeLayout img_back_RtiveLayout;

    //标题
    @BindView(R.id.et_activity_title)
    EditText et_activity_title;
    //开始日期
    @BindView(R.id.et_activity_startTime)
    EditText et_activity_startTime;
    //结束日期
    @BindView(R.id.et_activity_endTime)
    EditText et_activity_endTime;
    //活动说明
    @BindView(R.id.et_activity_state)
    EditText et_activity_state;
    //房间密码
    @BindView(R.id.et_activity_setPassword)
    EditText et_activity_setPassword;
    //奖金池
    @BindView(R.id.et_activity_cbonus_pool)
    EditText et_activity_cbonus_pool;
    //门票
    @BindView(R.id.et_activity_ticket)
    EditText et_activity_ticket;
   //中奖人数
    @BindView(R.id.et_activity_number_winners)
    EditText et_activity_number_winners;

    //完成创建
    @BindView(R.id.btn_create_activity)
    Button btn_create_activity;

    //选择开始时间
    @BindView(R.id.start_date_btn)
    ImageView start_date_btn;
    //选择结束时间
    @BindView(R.id.end_date_btn)
    ImageView end_date_btn;


    /**
     * Values sent to the server; an empty string means not yet set. The start and end strings are
     * written only by the time pickers once a pick passes the order check, while the rest are
     * copied from their fields when the create button is pressed.
     */
    String et_activity_title_str = "";
    String et_activity_startTime_str = "";
    String et_activity_endTime_str = "";
    String et_activity_state_str = "";
    String et_activity_setPassword_str = "";
    String et_activity_cbonus_pool_str = "";
    String et_activity_ticket_str = "";
    String et_activity_number_winners_str = "";


    /**
     * Person records loaded from PersonDao; only the first entry is used, for its token, and an
     * empty list means the request is not sent.
     */
    List<Person> mPerson = new ArrayList<>();
    /**
     * Shown while the request runs; set to null in onPause and recreated in onResume, so every use
     * checks for null first.
     */
    private ProgressDialog progressDialog;


    @Override
    protected int getLayoutView() {
        return R.layout.roll_cash_create_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loaded here, before any click can reach CreateRollcash, whose worker thread reads
        // mPerson.
        mPerson = PersonDao.queryAll();
        progressDialog = new CustomProgressDialog(this);
        txt_title.setText("创建活动");
        img_back_RtiveLayout.setOnClickListener(this);
        initView();

    }

    private void initView() {
        // Removing the key listeners keeps typed input out of the two time fields, so their text
        // is set by the pickers.
        et_activity_startTime.setKeyListener(null);
        et_activity_endTime.setKeyListener(null);
        start_date_btn.setOnClickListener(this);
        end_date_btn.setOnClickListener(this);
        btn_create_activity.setOnClickListener(this);

         // Touching the start field opens the same start-time picker as the calendar icon.
         et_activity_startTime.setOnTouchListener(new View.OnTouchListener() {
             @Override
             public boolean onTouch(View view, MotionEvent motionEvent) {
                 switch (motionEvent.getAction()) {
                     // Only the press opens a dialog; returning true consumes it so the field's
                     // own touch handling does not get it, and other actions fall through to
                     // false.
                     case MotionEvent.ACTION_DOWN:
                         TimePickDialog dialog = new TimePickDialog(CreateRollcashActivity.this, "开始时间");
                         dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                         dialog.show();
                         dialog.setTimePickListener(new TimePickDialog.TimePickListener() {
                             @RequiresApi(api = Build.VERSION_CODES.N)
                             @Override
                             public void choseTime(String time) {
                                 // With an end time already chosen, the pick must pass
                                 // checkTime(picked start, end); a failing pick shows the warning
                                 // and keeps the previous start time.
                                 if(!et_activity_endTime_str.equals("")){
                                     boolean check = TimeUtils.checkTime(time, et_activity_endTime_str);
                                     if(!check){
                                         new DialogUtils().commonDialog(CreateRollcashActivity.this,"结束时间不能小于开始时间！");
                                     }else {
                                         // The string is set before setText so the TextWatcher on
                                         // this field, which runs during setText, already compares
                                         // the new start time.
                                         et_activity_startTime_str = time;
                                         et_activity_startTime.setText(time);
                                     }

                                 }else {
                                     et_activity_startTime_str = time;
                                     et_activity_startTime.setText(time);
                                 }
                             }
                         });

                         return true;
                 }
                 return false;
             }
         });



        et_activity_endTime.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        TimePickDialog dialog = new TimePickDialog(CreateRollcashActivity.this, "结束时间");
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.show();
                        dialog.setTimePickListener(new TimePickDialog.TimePickListener() {
                            @RequiresApi(api = Build.VERSION_CODES.N)
                            @Override
                            public void choseTime(String time) {
                                // Mirrors the start picker: with a start time set,
                                // checkTime(start, picked end) must pass before the end time is
                                // stored and shown.
                                if(!et_activity_startTime_str.equals("")){
                                    boolean check = TimeUtils.checkTime(et_activity_startTime_str, time);
                                    if(!check){
                                        new DialogUtils().commonDialog(CreateRollcashActivity.this,"结束时间不能小于开始时间！");
                                    }else {
                                        et_activity_endTime_str =time;
                                        et_activity_endTime.setText(time);
                                    }
                                }else {
                                    et_activity_endTime_str =time;
                                    et_activity_endTime.setText(time);
                                }
                            }
                        });

                        return true;
                }
                return false;
            }
        });
        // Re-checks the order whenever the start field's text changes; it only warns and does not
        // undo the change.
        et_activity_startTime.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void afterTextChanged(Editable editable) {
                // Compares the *_str fields rather than the editable's text; with no end time
                // chosen there is nothing to compare.
                if(!et_activity_endTime_str.equals("")){
                    boolean check = TimeUtils.checkTime(et_activity_startTime_str, et_activity_endTime_str);
                    if(!check){
                        new DialogUtils().commonDialog(CreateRollcashActivity.this,"结束时间不能小于开始时间！");
                    }
                }


            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back_RtiveLayout:  //返回
                finish();
                break;
            // Start-time icon; same acceptance rule as touching the start field.
            case R.id.start_date_btn:  //开始时间

                TimePickDialog startdialog = new TimePickDialog(this, "开始时间");
                startdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                startdialog.show();
                startdialog.setTimePickListener(new TimePickDialog.TimePickListener() {
                    @RequiresApi(api = Build.VERSION_CODES.N)
                    @Override
                    public void choseTime(String time) {
                        // Accepts the pick outright when no end time exists yet, otherwise only if
                        // checkTime(picked, end) holds.
                        if(!et_activity_endTime_str.equals("")){
                            boolean check = TimeUtils.checkTime(time,et_activity_endTime_str);
                            if(!check){
                                new DialogUtils().commonDialog(CreateRollcashActivity.this,"结束时间不能小于开始时间！");
                            }else {
                                et_activity_startTime_str = time;
                                et_activity_startTime.setText(time);
                            }
                        }else {
                            et_activity_startTime_str = time;
                            et_activity_startTime.setText(time);
                        }


                    }
                });
                break;
            // End-time icon; same acceptance rule as touching the end field.
            case R.id.end_date_btn:  //结束时间
                TimePickDialog end_dialog = new TimePickDialog(this, "结束时间");
                end_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                end_dialog.show();
                end_dialog.setTimePickListener(new TimePickDialog.TimePickListener() {
                    @RequiresApi(api = Build.VERSION_CODES.N)
                    @Override
                    public void choseTime(String time) {
                        // Accepts the pick outright when no start time exists yet, otherwise only
                        // if checkTime(start, picked) holds.
                        if(!et_activity_startTime_str.equals("")){
                            boolean check = TimeUtils.checkTime(et_activity_startTime_str,time);
                            if(!check){
                                new DialogUtils().commonDialog(CreateRollcashActivity.this,"结束时间不能小于开始时间！");
                            }else {
                                et_activity_endTime_str = time;
                                et_activity_endTime.setText(time);
                            }

                        }else {
                            et_activity_endTime_str = time;
                            et_activity_endTime.setText(time);
                        }


                    }
                });
                break;
            case R.id.btn_create_activity:  //确认创建
                // The text fields are read only at submit time, while the two time strings already
                // hold the last accepted picks.
                et_activity_title_str = et_activity_title.getText().toString();
                et_activity_state_str = et_activity_state.getText().toString();
                et_activity_setPassword_str = et_activity_setPassword.getText().toString();
                et_activity_cbonus_pool_str = et_activity_cbonus_pool.getText().toString();
                et_activity_ticket_str = et_activity_ticket.getText().toString();
                et_activity_number_winners_str = et_activity_number_winners.getText().toString();


                // Checks run in this order and only the first missing value is reported. The room
                // password and ticket fields are not checked, so they may be sent empty.
                if (et_activity_title_str.equals("")) {
                    Toast.makeText(this, "请填写标题", Toast.LENGTH_LONG).show();
                } else if (et_activity_startTime_str.equals("")) {
                    Toast.makeText(this, "请选择开始时间", Toast.LENGTH_LONG).show();
                } else if (et_activity_endTime_str.equals("")) {
                    Toast.makeText(this, "请选择结束时间", Toast.LENGTH_LONG).show();
                } else if (et_activity_state_str.equals("")) {
                    Toast.makeText(this, "请填写活动说明", Toast.LENGTH_LONG).show();
                } else if (et_activity_cbonus_pool_str.equals("")) {
                    Toast.makeText(this, "请填写奖金池", Toast.LENGTH_LONG).show();
                } else if (et_activity_number_winners_str.equals("")) {
                    Toast.makeText(this, "请填写中奖人数", Toast.LENGTH_LONG).show();
                } else {
                    // Arguments follow the method's parameter order, not the field order: title,
                    // bonus pool, winners, remark, start, end, password, tickets.
                    CreateRollcash(et_activity_title_str, et_activity_cbonus_pool_str,et_activity_number_winners_str, et_activity_state_str, et_activity_startTime_str,et_activity_endTime_str,et_activity_setPassword_str,
                            et_activity_ticket_str);
                }

                break;
            default:
                break;
        }
    }

    //创建活动
    private void CreateRollcash(final String title, final String bonus_pool, final String number_winners, final String remark,
                                final String start_time, final String end_time,
                                final String room_password, final String tickets) {
        // Null when the activity has been paused, in which case no progress dialog is shown.
        if (progressDialog != null) {
            progressDialog.show();
        }
        // Disabled so a second tap cannot start a second request; mHandler re-enables it only on
        // failure.
        btn_create_activity.setEnabled(false);


        // The HTTP post runs off the main thread, and results come back only as mHandler messages
        // because views must not be touched from here.
        new Thread() {
            @Override
            public void run() {
                // Keys are the form field names the server receives; each value is the raw text
                // the user entered or picked.
                Map<String, String> map = new HashMap<>();
                map.put("title", title);
                map.put("bonus_pool", bonus_pool);
                map.put("number_winners", number_winners);
                map.put("remark", remark);
                map.put("start_time", start_time);
                map.put("end_time", end_time);
                map.put("room_password", room_password);
                map.put("tickets", tickets);
                // With no stored Person nothing is sent; the failure message asks to log in and
                // gives the button back.
                if (mPerson.size() != 0) {
                    // An empty response is treated as a time-out; anything else must parse as JSON
                    // with an integer "code".
                    String data = HttpHelper.getInstance().post(CreateRollcashActivity.this, Constants.create_roolCash_activity, map, mPerson.get(0).getToken());
                    if (data.equals("")) {
                        Message message = new Message();
                        // Message.obj carries the text that mHandler shows in a toast for what -1.
                        String Sysmessage = getResources().getString(R.string.network_time_out);
                        message.obj = Sysmessage;
                        message.what = -1;
                        mHandler.sendMessage(message);
                    } else {
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            Message message = new Message();
                            // Only code 200 counts as success; any other code shows the server's
                            // own "message" text.
                            if (jsonObject.getInt("code") == 200) {
                                message.what = 0;
                                mHandler.sendMessage(message);
                            } else {
                                String Sysmessage = jsonObject.getString("message");
                                message.obj = Sysmessage;
                                message.what = -1;
                                mHandler.sendMessage(message);
                            }
                        } catch (JSONException e) {
                            // Reached for malformed JSON or a missing "code" or "message" key; the
                            // user sees the generic request-failed text.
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
     * Created as a field while the activity is constructed on the main thread, so handleMessage
     * runs there and may update views. what 0 means created; -1 means failed, with the toast text
     * in obj.
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 0: // 创建成功
                    // The dialog may already be null after onPause, hence the check.
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    Toast.makeText(CreateRollcashActivity.this, "创建成功", Toast.LENGTH_LONG).show();
                    // On success the button stays disabled and the screen closes.
                    finish();
                    break;
                case -1: // 创建失败
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    // Re-enabled so the user can correct the input and submit again.
                    btn_create_activity.setEnabled(true);
                    // String.valueOf turns a null obj into the text "null" rather than throwing.
                    String data = String.valueOf(message.obj);
                    Toast.makeText(CreateRollcashActivity.this, data, Toast.LENGTH_LONG).show();
                    break;

            }
            // Returning false lets the Handler's own handleMessage run as well.
            return false;
        }
    });

    /* 界面恢复 */
    @Override
    protected void onResume() {
        // onPause sets progressDialog to null, so it is rebuilt here on each return to the screen.
        if (progressDialog == null) {
            progressDialog = new CustomProgressDialog(CreateRollcashActivity.this);
        }
        // Re-enabled on every resume, including the first one after onCreate.
        btn_create_activity.setEnabled(true);
        // If no Person was found earlier, calls clear() on the application's DAO instance and
        // queries again, so a login done while this screen was in the background can be picked up.
        if (mPerson.size() == 0) {
            BaseApplication.getDaoInstant().clear();
            mPerson = PersonDao.queryAll();
        }
        super.onResume();
    }

    /* 界面暂停 */
    @Override
    protected void onPause() {
        // Dismissed and released while paused; responses arriving meanwhile skip their dismiss
        // through the null checks.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = null;
        super.onPause();
    }

}
