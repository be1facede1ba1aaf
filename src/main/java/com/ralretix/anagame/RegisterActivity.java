/*
 * Runs the sign-up screen. onCreate asks the server on a worker thread whether SMS verification is
 * required. The code button starts a 60-second cooldown and requests an SMS, and the register
 * button checks the form locally before posting it on another worker thread. Each worker thread
 * reports to the UI by sending a Message to mHandler, whose what code picks the reaction: -1 for
 * an error, 0 for success, 1 for the verification setting and 2 for a sent SMS. phoneCheck is
 * shared state: the validity request writes it, and both the handler and the registration request
 * read it.
 */
package com.ralretix.anagame;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
import com.ralretix.anagame.activity.WebContentActivity;
import com.ralretix.anagame.dao.PersonDao;
import com.ralretix.anagame.http.Constants;
import com.ralretix.anagame.http.HttpHelper;
import com.ralretix.anagame.manage.ActivityCollector;
import com.ralretix.anagame.model.Person;
import com.ralretix.anagame.view.CustomProgressDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener; onClick dispatches on the view id of the four views registered
 * in onCreate.
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.img_back_RtiveLayout)
    RelativeLayout img_back_RtiveLayout;
    @BindView(R.id.txt_title)
    TextView txt_title;
    @BindView(R.id.et_account)
    EditText et_account;
    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.et_check_password)
    EditText et_check_password;
    @BindView(R.id.et_phone_num)
    EditText et_phone_num;
    @BindView(R.id.et_check_code)
    EditText et_check_code;
    @BindView(R.id.et_referral_code)
    EditText et_referral_code;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.check_code_btn)
    TextView check_code_btn;
    @BindView(R.id.btn_register)
    Button btn_register;
    @BindView(R.id.check_rule_txt)
    TextView check_rule_txt;
    @BindView(R.id.check_code_layout)
    LinearLayout check_code_layout;
    /**
     * Built in onCreate and onResume, then dismissed and set to null in onPause, so a handler
     * message that arrives while the screen is paused finds it null.
     */
    private ProgressDialog progressDialog;
    /**
     * Form values are captured only when register is tapped; et_referral_code_str is read only
     * after every check passes.
     */
    String et_account_str, et_password_str, et_check_password_str, et_phone_num_str, et_check_code_str, et_referral_code_str, et_name_str;
    /**
     * Holds the most recent cooldown timer so onDestroy can cancel it.
     */
    CountDownTimer countDownTimer;

    // "1" when the server requires SMS verification of the phone number
    String phoneCheck = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The bound views are used right after this call, so they must be bound by this point.
        super.onCreate(savedInstanceState);
        progressDialog = new CustomProgressDialog(this);
        // Registers this screen so the finishAll call after a successful sign-up closes it along
        // with the other collected activities.
        ActivityCollector.addActivity(this);
        btn_register.setOnClickListener(this);
        img_back_RtiveLayout.setOnClickListener(this);
        check_rule_txt.setOnClickListener(this);
        check_code_btn.setOnClickListener(this);
        txt_title.setText("注册");
        // OR-ing into the current flags keeps the paint's existing flags while adding bold here
        // and underline on the next line to the agreement link.
        check_rule_txt.getPaint().setFlags(check_rule_txt.getPaint().getFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
        check_rule_txt.getPaint().setFlags(check_rule_txt.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // Until its reply arrives, the verification row keeps the visibility set in the layout
        // file. If the reply is empty or not JSON, no message is sent and nothing changes.
        checkCustomerValid();

    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_register;
    }

    /**
     * Posts the registration form. The register button stays disabled until a -1 message
     * re-enables it. On success the returned Person is stored before the success message is sent.
     */
    private void register(final String username, final String name, final String phone, final String password, final String phonecode,final String agentcode) {
        if (progressDialog != null) {
            progressDialog.show();
        }
        // Disabled before the thread starts so a second tap cannot post the form twice.
        btn_register.setEnabled(false);
        new Thread() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("username", username);
                map.put("realname", name);
                map.put("phone", phone);
                map.put("password", password);
                // Sends the server's own verification setting back to it; this is "" if
                // checkCustomerValid has not yet succeeded.
                map.put("phoneValidCheck",phoneCheck);
                map.put("phonecode", phonecode);
                map.put("url", "app_android");
                map.put("eflag", "1");
                map.put("agentcode",agentcode);
                // Blocking call on the worker thread; an empty string is treated as a timeout.
                String result = HttpHelper.getInstance().post(RegisterActivity.this, Constants.register, map, "");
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
                        // A missing code, data or message key throws JSONException and lands in
                        // the request-failed branch, which still sends -1 and so re-enables the
                        // button.
                        if (jsonObject.getInt("code") == 200) {
                            String data = jsonObject.getString("data");
                            Gson gson = new Gson();
                            Person mPerson = gson.fromJson(data, Person.class);
                            // Stored on the worker thread before message 0 is sent, so the person
                            // record exists before MainActivity starts.
                            PersonDao.insertPerson(mPerson);
                            message.what = 0;
                            mHandler.sendMessage(message);
                        } else {
                            String Syemessage = jsonObject.getString("message");
                            message.obj = Syemessage;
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
     * Fetches the server's phone-verification setting. On code 200 it stores phoneCheck and sends
     * message 1; otherwise it sends -1 with the server's message.
     */
    private void checkCustomerValid (){
        new Thread() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<String, String>();
                // Posts an empty parameter map.
                String result = HttpHelper.getInstance().post(RegisterActivity.this, Constants.checkCustomerValid, map, "");
                if (!result.equals("")) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        Message message = new Message();
                        if (jsonObject.getInt("code") == 200) {
                            String data = jsonObject.getString("data");
                            JSONObject jsonObject1 = new JSONObject(data);
                            // Written on the worker thread before message 1 is sent, so the
                            // handler's case 1 sees the new value.
                            phoneCheck = jsonObject1.getString("phone");
                            message.what = 1;
                            mHandler.sendMessage(message);
                        } else {
                            String Syemessage = jsonObject.getString("message");
                            message.obj = Syemessage;
                            message.what = -1;
                            mHandler.sendMessage(message);
                        }

                    } catch (JSONException e) {
                        // A parse failure is only logged; unlike the other two requests, no toast
                        // is shown.
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }

    /**
     * Asks the server to send a verification SMS. Success (message 2) and failure (message -1)
     * both toast the server's text, and a failure also re-enables the register button.
     */
    private void sendMessageInfo(final String phone) {
        new Thread() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("phone", phone);
                String result = HttpHelper.getInstance().post(RegisterActivity.this, Constants.sendMessageInfo, map, "");
                // An empty reply is reported as a timeout, the same way register handles it.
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
                        if (jsonObject.getInt("code") == 200) {
                            String Sysmessage = jsonObject.getString("message");
                            message.obj = Sysmessage;
                            message.what = 2;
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back_RtiveLayout:
                finish();
                break;
            case R.id.check_code_btn:
                String phone =et_phone_num.getText().toString();
                // Only emptiness is checked here; the 11-character and prefix rules apply only
                // when register is tapped.
                if (phone.equals("")){
                    Toast.makeText(RegisterActivity.this,"请填写手机号",Toast.LENGTH_SHORT).show();
                }else {
                    // Started before the SMS request and not stopped if the request fails, so the
                    // button stays locked for the full 60 seconds either way. Each 1000 ms tick
                    // shows whole seconds left; for example, 45300 ms left shows 45s.
                    countDownTimer =  new CountDownTimer(60000,1000){
                        @Override
                        public void onTick(long millisUntilFinished) {
                            check_code_btn.setText(millisUntilFinished/1000 +"s");
                            check_code_btn.setBackgroundResource(R.drawable.rectangle_button_commit_gray);
                            // Disabling on each tick blocks further taps until onFinish runs.
                            check_code_btn.setEnabled(false);
                        }

                        @Override
                        public void onFinish() {
                            // Restores the green, enabled button so a new code can be requested.
                            check_code_btn.setText("重新获取");
                            check_code_btn.setBackgroundResource(R.drawable.rectangle_button_commit_green);
                            check_code_btn.setEnabled(true);
                        }
                    }.start();
                    sendMessageInfo(phone);
                }

                break;
            case R.id.check_rule_txt:
                // Opens the user agreement in WebContentActivity, passing its title and page
                // address as the title and url extras.
                Intent common_layout_int = new Intent(RegisterActivity.this, WebContentActivity.class);
                Bundle common_layout = new Bundle();
                common_layout.putString("title", "星河用户使用协议");
                common_layout.putString("url", "https://m.app.example/terms/true");
                common_layout_int.putExtras(common_layout);
                startActivity(common_layout_int);
                break;
            case R.id.btn_register:
                et_account_str = et_account.getText().toString();
                et_name_str = et_name.getText().toString();
                et_phone_num_str = et_phone_num.getText().toString();
                et_check_code_str = et_check_code.getText().toString();
                et_password_str = et_password.getText().toString();
                et_check_password_str = et_check_password.getText().toString();
                String phonePrefix = "";
                // substring(0,2) needs at least two characters. For shorter input phonePrefix stays
                // "" and fails the prefix check below.
                if (et_phone_num_str.length() > 1){
                    phonePrefix = et_phone_num_str.substring(0,2);
                }
                boolean startsLowerCase = true;
                // An empty account leaves startsLowerCase true, so the empty-account branch reports the
                // problem rather than the lowercase rule.
                if (et_account_str.length()!= 0){
                    char chr = et_account_str.charAt(0);
                    startsLowerCase = Character.isLowerCase(chr);
                }
                // Checks run in order and stop at the first failure, each showing one toast. The
                // account is accepted at 6 to 12 characters inclusive and must start with a
                // lowercase letter; later characters are not checked.
                if (et_account_str.equals("")){
                    Toast.makeText(RegisterActivity.this,"账号不能为空",Toast.LENGTH_SHORT).show();
                }else if (et_account_str.length() < 6 || et_account_str.length() > 12){
                    Toast.makeText(RegisterActivity.this,"账号必须要大于6位小于12位",Toast.LENGTH_SHORT).show();
                }else if (!startsLowerCase){
                    Toast.makeText(RegisterActivity.this,"要以小写字母开头，字母或数字组合",Toast.LENGTH_SHORT).show();
                }else if (et_name_str.equals("")){
                    Toast.makeText(RegisterActivity.this,"姓名不能为空",Toast.LENGTH_SHORT).show();

                }else if (et_phone_num_str.equals("")){
                    Toast.makeText(RegisterActivity.this,"手机号码不能为空",Toast.LENGTH_SHORT).show();
                }else if (et_phone_num_str.length() != 11 || (!phonePrefix.equals("13") && !phonePrefix.equals("14") && !phonePrefix.equals("15")  && !phonePrefix.equals("16")
                         && !phonePrefix.equals("17") && !phonePrefix.equals("18") && !phonePrefix.equals("19") ) ){
                    // Reached when the number is not 11 characters long or its first two
                    // characters are not 13 through 19. For example, 13800000000 passes, while
                    // 12345678901 fails on the prefix 12.
                    Toast.makeText(RegisterActivity.this,"手机号码格式不正确",Toast.LENGTH_SHORT).show();
                }else if (et_password_str.equals("")){
                    Toast.makeText(RegisterActivity.this,"密码不能为空",Toast.LENGTH_SHORT).show();
                }else if (et_check_password_str.equals("")){
                    Toast.makeText(RegisterActivity.this,"确认密码不能为空",Toast.LENGTH_SHORT).show();
                }else if (!et_password_str.equals(et_check_password_str)){
                    // Compared only after both fields are known to be non-empty, so this toast
                    // means the two passwords truly differ.
                    Toast.makeText(RegisterActivity.this,"密码不一致,请重新填写",Toast.LENGTH_SHORT).show();
                }else {
                    // The referral code and the SMS code are never checked on the device; either
                    // may be empty and is sent as typed.
                    et_referral_code_str = et_referral_code.getText().toString();
                    register(et_account_str,et_name_str,et_phone_num_str, et_password_str, et_check_code_str, et_referral_code_str);
                }
                break;

        }
    }

    @Override
    protected void onResume() {
        // onPause sets the dialog to null, so it is rebuilt here on return.
        if (progressDialog == null) {
            progressDialog = new CustomProgressDialog(this);
        }
        // A disabled button means register() is still waiting for its reply: show its dialog again.
        if (!btn_register.isEnabled()) {
            progressDialog.show();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Stops pending ticks so they no longer update the code button after the activity is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // Set to null after dismissing so onResume builds a fresh dialog and the handler cases
        // skip it while the screen is paused.
        progressDialog = null;
        super.onPause();
    }

    /**
     * Created while the activity object is constructed on the main thread, so this callback runs
     * on the main thread and can update the views the worker threads must not touch.
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // Success leaves the register button disabled. MainActivity is started before
                // finishAll closes the collected activities, this one included.
                case 0:
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    Toast.makeText(RegisterActivity.this, "注册成功", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(RegisterActivity.this, MainActivity.class));
                    ActivityCollector.finishAll();
                    break;
                // Shared by all three requests. It always re-enables the register button, even
                // when the error came from the SMS or validity request.
                case -1:
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    btn_register.setEnabled(true);
                    String data = String.valueOf(msg.obj);
                    Toast.makeText(RegisterActivity.this, data, Toast.LENGTH_SHORT).show();
                    break;
                // Reply from checkCustomerValid; phoneCheck was already set before this message
                // was sent.
                case 1:
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    // Only the value "1" shows the code row and enables its button; any other
                    // value, including "", hides the row and disables the button.
                    if (phoneCheck.equals("1")){
                        check_code_btn.setBackgroundResource(R.drawable.rectangle_button_commit_green);
                        check_code_btn.setEnabled(true);
                        check_code_layout.setVisibility(View.VISIBLE);
                    }else {
                        check_code_btn.setBackgroundResource(R.drawable.rectangle_button_commit_gray);
                        check_code_btn.setEnabled(false);
                        check_code_layout.setVisibility(View.GONE);
                    }
                    break;
                case 2:
                    // Shows the server's message without touching the dialog or the buttons; the
                    // cooldown keeps running.
                    Toast.makeText(RegisterActivity.this, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
                    break;

            }
            // Returning false lets the Handler also call its own handleMessage, which a plain
            // Handler leaves empty.
            return false;
        }
    });

}
